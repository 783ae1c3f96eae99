// Stand-in for Glide 3.7.0's shrunk GlideDrawableImageViewTarget name.
package com.a.a.h.b;

import android.widget.ImageView;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class d extends GlideDrawableImageViewTarget {
    public d(ImageView view) {
        super(view);
    }
}
