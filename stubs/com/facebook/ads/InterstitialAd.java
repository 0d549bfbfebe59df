// Stand-in for Audience Network's InterstitialAd: the served SDK runs only on Android's runtime.
// No ad network answers here: a load stays pending until a test's own fill() or fail(String).
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    static final String TAG = "AudienceNetworkStandIn";
    final String placementId;
    InterstitialAdListener listener;
    boolean pending, loaded, destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) return;
        Log.i(TAG, "loadAd " + placementId);
        if (!AudienceNetworkAds.initialized) {
            if (listener != null) listener.onError(this, new AdError("Audience Network is not initialized"));
            return;
        }
        pending = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        Log.i(TAG, "show " + placementId);
        loaded = false;
        if (listener != null) {
            // Audience Network calls onInterstitialDismissed only after the user closes the ad;
            // this stub calls both callbacks at once, inside show().
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        pending = loaded = false;
    }

    /** The test answers a pending load with an ad; returns whether a load was pending. */
    public boolean fill() {
        if (!pending) return false;
        pending = false;
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
        return true;
    }

    /** The test answers a pending load with a failure; returns whether a load was pending. */
    public boolean fail(String message) {
        if (!pending) return false;
        pending = false;
        if (listener != null) listener.onError(this, new AdError(message));
        return true;
    }
}
