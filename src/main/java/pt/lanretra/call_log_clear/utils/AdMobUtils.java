/*
 * Configures the shared AdMob helper for this app. It gives AdMobBaseUtils the app id, no network
 * extras bundle, and debug turned off. A single instance is kept, and init must create it before
 * getInstance is used. Ad unit ids for each placement are public constants for callers.
 */
package pt.lanretra.call_log_clear.utils;

import android.content.Context;
import android.os.Bundle;

import pt.lanretra.rentcomps.utils.AdMobBaseUtils;

public class AdMobUtils extends AdMobBaseUtils {
    private final String APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String  main = "YOUR_AD_UNIT_MAIN", parede="YOUR_AD_UNIT_PAREDE", dialogSairApp = "YOUR_AD_UNIT_DIALOG_SAIR_APP",
                                dialogFimChamada = "YOUR_AD_UNIT_DIALOG_FIM_CHAMADA",video="YOUR_AD_UNIT_VIDEO";


    private static AdMobUtils ourInstance;

    public static void init(Context context){
        // Later calls are ignored, so the instance keeps the first context it was given.
        if(ourInstance == null) ourInstance = new AdMobUtils(context);
    }
    public static AdMobUtils getInstance() {
        if(ourInstance == null) {
            // Fails with an AssertionError rather than returning null when init has not been
            // called.
            throw new AssertionError("\n\n***** ATENTION ***** \nPlease init the AdMob_utils. (AdMob_utils.init(context)); \n******************** \n");
        }
        return ourInstance;
    }

    private AdMobUtils(Context context) {
        super(context);
    }

    @Override
    protected String getAppId() {
        return APP_ID;
    }

    @Override
    protected Bundle getNetworkExtrasBundle() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
