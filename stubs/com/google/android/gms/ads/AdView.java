/*
 * Stand-in for com.google.android.gms.ads.AdView (banner) of the Google Mobile Ads SDK (not served;
 * an ad service). A plain stand-in, no ads network: see BaseAdView.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
