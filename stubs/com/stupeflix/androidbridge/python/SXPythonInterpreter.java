// Stand-in for the rendering engine's Python call bridge: answers the calls the app makes on a
// background thread, and lets a pending call be cancelled.
package com.stupeflix.androidbridge.python;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class SXPythonInterpreter {
    private static final String[] TEXT_EFFECT_NAMES = {
            "bars", "blink", "cascade", "cross", "dandy", "falling", "focus", "framed", "hatches",
            "stopmo", "initial", "label", "layered", "masking", "meme", "mtv", "number", "quote",
            "radical", "slicing", "spatter", "whoosh"
    };
    private static final AtomicInteger nextId = new AtomicInteger();
    private static final Set<String> pending = new HashSet<>();

    private SXPythonInterpreter() {
    }

    public static String executeFunction(final String function, final String module, String[] args, final Listener listener) {
        final String callId = "call-" + nextId.incrementAndGet();
        synchronized (pending) {
            pending.add(callId);
        }
        new Thread(() -> {
            synchronized (pending) {
                if (!pending.remove(callId)) {
                    return;
                }
            }
            if ("get_text_effect_names".equals(function)) {
                listener.onSuccess(callId, new Gson().toJson(TEXT_EFFECT_NAMES));
            } else {
                listener.onError(callId, "Unknown function " + module + "." + function);
            }
        }).start();
        return callId;
    }

    public static void cancelCall(String callId) {
        synchronized (pending) {
            pending.remove(callId);
        }
    }

    public interface Listener {
        void onSuccess(String callId, String result);

        void onError(String callId, String error);
    }
}
