// Stand-in for OneSignal's shrunk entry point: keeps the init settings; the push service is not rebuilt.
package com.onesignal;

import android.content.Context;

public class ak {
    private static a current;

    public static a b(Context context) {
        return c();
    }

    public static a c() {
        if (current == null) {
            current = new a();
        }
        return current;
    }

    public static void a(a builder) {
        current = builder;
    }

    public static class a {
        public boolean f;
        public boolean h;
        public int i;
    }

    public static final class k {
        public static final int c = 2;
    }
}
