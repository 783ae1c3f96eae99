// Stand-in for AdMob's shrunk InterstitialAd name: never loads, so there is nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public final b a = new b();

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
    }

    public static final class b {
        public boolean a() {
            return false;
        }

        public void c() {
        }
    }
}
