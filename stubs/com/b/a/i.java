// Stand-in for the event bus's shrunk thread check: the bus may only be used on the main looper.
package com.b.a;

import android.os.Looper;

public class i {
    public void a(b bus) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Event bus " + bus + " accessed from non-main thread " + Thread.currentThread());
        }
    }
}
