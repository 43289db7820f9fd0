/*
 * Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK (not served; an ad
 * service). A plain stand-in, no ads network: there is nothing to set up, so initialize does
 * nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
