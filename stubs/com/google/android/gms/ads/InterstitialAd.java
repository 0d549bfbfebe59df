// Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves. No ad service
// answers here: a load stays pending until a test's own fill() or fail(int) answers it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    static final String TAG = "AdMobStandIn";
    String adUnitId;
    AdListener listener;
    boolean pending, loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd " + adUnitId);
        pending = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        Log.i(TAG, "show " + adUnitId);
        loaded = false;
        // Google Mobile Ads calls onAdClosed only after the user closes the ad; this stub calls it
        // at once, inside show().
        if (listener != null) listener.onAdClosed();
    }

    /** The test answers a pending load with an ad; returns whether a load was pending. */
    public boolean fill() {
        if (!pending) return false;
        pending = false;
        loaded = true;
        if (listener != null) listener.onAdLoaded();
        return true;
    }

    /** The test answers a pending load with a failure; returns whether a load was pending. */
    public boolean fail(int errorCode) {
        if (!pending) return false;
        pending = false;
        if (listener != null) listener.onAdFailedToLoad(errorCode);
        return true;
    }
}
