// Stand-in for Picasso 2.5.2's shrunk Utils name: main-thread check and cache key.
package com.b.b;

import android.os.Looper;

public final class af {
    public static void a() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Method call should not happen from the main thread.");
        }
    }

    public static String a(x data, StringBuilder builder) {
        return builder.append(data.uri).append('\n').toString();
    }
}
