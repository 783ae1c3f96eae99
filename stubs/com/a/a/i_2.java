// Stand-in for Glide 3.7.0's shrunk RequestManager name: hands on to Glide.with.
package com.a.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class i_2 {
    private final RequestManager manager;

    private i_2(RequestManager manager) {
        this.manager = manager;
    }

    public static i_2 a(Activity activity) {
        return new i_2(Glide.with(activity));
    }

    public static i_2 b(Context context) {
        return new i_2(Glide.with(context));
    }

    public d_2 a(String model) {
        return new d_2(this.manager, model);
    }
}
