// Stand-in for Picasso 2.5.2's shrunk GetAction name: carries the request to the loader.
package com.b.b;

public class l {
    final x data;

    public l(u picasso, x data, int memoryPolicy, int networkPolicy, Object tag, String key) {
        this.data = data;
    }
}
