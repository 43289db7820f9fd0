/*
 * Sets up preferences, billing and ads before the splash starts, then passes 2500 ms to
 * ActivitySplash, which calls onTimeFinish to open Activity_Main. Ads are turned off when the
 * no_ads purchase is owned.
 */
package pt.lanretra.call_log_clear;

import android.content.Intent;
import android.os.Bundle;

import pt.lanretra.call_log_clear.logic_engine.Logic;
import pt.lanretra.call_log_clear.utils.AdMobUtils;
import pt.lanretra.call_log_clear.utils.AppPreferencias;
import pt.lanretra.call_log_clear.utils.BillingUtils;
import pt.lanretra.rentcomps.ActivitySplash;
import pt.lanretra.rentcomps.listners.OnSplashFinished;

public class Activity_SplashScreen extends ActivitySplash implements OnSplashFinished {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppPreferencias.init(this);
        BillingUtils.getInstance().init(this);
        AdMobUtils.init(this);
        AdMobUtils.getInstance().setEnable(!BillingUtils.getInstance().isPurchased("no_ads"));
        AdMobUtils.getInstance().initAnuncioGrande("INTERSTITIAL_AD_UNIT_ID",6,5);

        Logic.onBoot(getBaseContext());
        // Called last, so the singletons set up above are ready before the splash logic starts.
        super.onCreate(savedInstanceState,2500,this);
    }
    @Override
    public void onTimeFinish() {
        Intent intent = new Intent(this, Activity_Main.class);
        startActivity(intent);
    }

    @Override
    public boolean checkIsLoaded() {
        // Tells ActivitySplash whether billing has finished loading.
        return BillingUtils.getInstance().isLoaded();
    }
}
