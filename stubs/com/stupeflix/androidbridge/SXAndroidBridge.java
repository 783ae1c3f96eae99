// Stand-in for the rendering engine's library entry point: records initialisation and tells
// waiting callers, on the main thread, once the engine data counts as installed.
package com.stupeflix.androidbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class SXAndroidBridge {
    private static boolean initialised;
    private static final List<InstallationCallback> waiting = new ArrayList<>();

    private SXAndroidBridge() {
    }

    public static synchronized void initLibrary(Context context, int flags, boolean debug) {
        initialised = true;
        for (InstallationCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    public static synchronized void notifyWhenInstalled(InstallationCallback callback) {
        if (initialised) {
            deliver(callback);
        } else {
            waiting.add(callback);
        }
    }

    private static void deliver(final InstallationCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSXDataInstalled);
    }

    public interface InstallationCallback {
        void onSXDataInstalled();
    }
}
