// Stand-in for appcompat's shrunk AlertDialog name: its builder hands on to AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class c {
    public static class a extends AlertDialog.Builder {
        public a(Context context) {
            super(context);
        }

        public a a(View view) {
            setView(view);
            return this;
        }

        public a a(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        public AlertDialog a() {
            return create();
        }
    }
}
