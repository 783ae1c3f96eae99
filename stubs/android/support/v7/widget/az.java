// Stand-in for appcompat's shrunk PopupMenu name: hands on to android.support.v7.widget.PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class az {
    public final Context a;
    public final Menu b;
    public final b c;
    public a d;

    public az(Context context, View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        this.a = context;
        this.b = popup.getMenu();
        this.c = new b(popup);
        popup.setOnMenuItemClickListener(item -> this.d != null && this.d.a(item));
    }

    public interface a {
        boolean a(MenuItem item);
    }

    public static final class b {
        private final PopupMenu popup;

        b(PopupMenu popup) {
            this.popup = popup;
        }

        public void a() {
            this.popup.show();
        }
    }
}
