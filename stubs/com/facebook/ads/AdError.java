// Stand-in for Audience Network's AdError: the served SDK runs only on Android's runtime.
package com.facebook.ads;

public class AdError {
    final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
