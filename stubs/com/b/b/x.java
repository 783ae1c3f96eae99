// Stand-in for Picasso 2.5.2's shrunk Request name and its builder: hold the image Uri.
package com.b.b;

import android.net.Uri;

public final class x {
    final Uri uri;

    x(Uri uri) {
        this.uri = uri;
    }

    public static final class a {
        public boolean a;
        public boolean b;
        final Uri uri;

        a(Uri uri) {
            this.uri = uri;
        }

        public boolean a() {
            return this.uri != null;
        }
    }
}
