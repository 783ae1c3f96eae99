// Stand-in for Glide 3.7.0's shrunk GifTypeRequest name: loads the model as a GIF.
package com.a.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public class h_2<T> {
    private final RequestManager manager;
    private final T model;

    public h_2(d_2 request, RequestManager manager, T model) {
        this.manager = manager;
        this.model = model;
    }

    public void a(ImageView view) {
        this.manager.load(this.model).asGif().into(view);
    }
}
