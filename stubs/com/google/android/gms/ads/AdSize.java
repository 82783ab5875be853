package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes (the ad service is not rebuilt here).
 */
public class AdSize {

    /**
     * Holds no width or height.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
