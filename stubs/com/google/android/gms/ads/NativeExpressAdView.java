/*
 * Stand-in for com.google.android.gms.ads.NativeExpressAdView of the Google Mobile Ads SDK (not
 * served; an ad service). A plain stand-in, no ads network: see BaseAdView.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
