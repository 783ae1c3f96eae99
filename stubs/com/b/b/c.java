// Stand-in for Picasso 2.5.2's shrunk BitmapHunter name: blocking load through Picasso's get().
package com.b.b;

import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.IOException;

public class c {
    private final Picasso picasso;
    private final Uri uri;

    private c(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    /**
     * Owner, cache and stats are ignored and only the Uri is kept, while the library's hunter uses
     * them.
     */
    public static c a(u owner, Picasso picasso, Object cache, Object stats, l action) {
        return new c(picasso, action.data.uri);
    }

    public Bitmap a() throws IOException {
        return this.picasso.load(this.uri).get();
    }
}
