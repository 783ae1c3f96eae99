// Stand-in for Picasso 2.5.2's shrunk RequestCreator name: the options callers set, handed on to RequestCreator.
package com.b.b;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class y {
    public final u a;
    public final x.a b;
    public boolean c;
    public int d_3;
    public int e;
    public Object f;

    public y(u picasso, Uri uri) {
        this.a = picasso;
        this.b = new x.a(uri);
    }

    /**
     * Ignores started and every option set on this creator, unlike the library, which stamps them
     * into the request.
     */
    public x a(long started) {
        return new x(this.b.uri);
    }

    public void a(ImageView view, Object callback) {
        RequestCreator creator = this.a.e.load(this.b.uri);
        if (this.c) {
            creator.fit();
        }
        if (this.b.a) {
            creator.centerCrop();
        }
        if (this.b.b) {
            creator.centerInside();
        }
        if (this.f != null) {
            creator.tag(this.f);
        }
        creator.into(view, callback instanceof Callback ? (Callback) callback : null);
    }
}
