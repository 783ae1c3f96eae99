// Stand-in for Facebook Audience Network's Ad interface (ads are not rebuilt).
package com.facebook.ads;

public interface Ad {
}
