// Stand-in for Audience Network's AudienceNetworkAds: the served SDK runs only on Android's runtime.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
