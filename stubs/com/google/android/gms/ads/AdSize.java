/*
 * Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (not served; an ad
 * service). A plain stand-in, no ads network: a width and a height in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** As a width: as wide as the container. */
    public static final int FULL_WIDTH = -1;
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
