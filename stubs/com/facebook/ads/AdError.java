// Stand-in for Facebook Audience Network's AdError: only the no-fill error is ever reported.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String message;

    private AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return this.message;
    }
}
