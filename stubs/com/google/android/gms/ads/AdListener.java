/*
 * Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (not served; an
 * ad service). A plain stand-in, no ads network: the callbacks an ad view or interstitial reports
 * to, all empty by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
