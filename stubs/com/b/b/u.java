// Stand-in for Picasso 2.5.2's shrunk Picasso name: hands on to the Picasso.with singleton.
package com.b.b;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

public class u {
    public final Picasso e;
    // cache and stats slots the callers pass along; Picasso keeps its own
    public Object f_3;
    public Object g;

    private u(Picasso picasso) {
        this.e = picasso;
    }

    public static u a(Context context) {
        return new u(Picasso.with(context));
    }

    public y a(Uri uri) {
        return new y(this, uri);
    }
}
