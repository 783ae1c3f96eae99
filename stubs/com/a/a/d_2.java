// Stand-in for Glide 3.7.0's shrunk DrawableTypeRequest name: a pending load of a String model.
package com.a.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public class d_2 {
    public final RequestManager a;
    public final String b;

    d_2(RequestManager manager, String model) {
        this.a = manager;
        this.b = model;
    }

    public void a(ImageView view) {
        this.a.load(this.b).into(view);
    }

    public void a(com.a.a.h.b.d target) {
        this.a.load(this.b).into(target);
    }
}
