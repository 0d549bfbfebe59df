// Stand-in for Audience Network's Ad: the served SDK runs only on Android's runtime.
package com.facebook.ads;

public interface Ad {
}
