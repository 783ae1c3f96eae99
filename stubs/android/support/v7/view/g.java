// Stand-in for appcompat's shrunk SupportMenuInflater name.
package android.support.v7.view;

import android.content.Context;

public class g extends SupportMenuInflater {
    public g(Context context) {
        super(context);
    }
}
