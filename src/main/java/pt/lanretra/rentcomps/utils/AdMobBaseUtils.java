package pt.lanretra.rentcomps.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * AdMob banners, native ads and the interstitial ("anuncio grande"). While disabled (setEnable
 * false, e.g. once "no_ads" is bought) no ad is added, loaded or shown.
 */
public abstract class AdMobBaseUtils {

    private Context context;
    private boolean enable = true;

    private InterstitialAd anuncioGrande;
    private String anuncioGrandeAdUnit;
    // counted calls since the last interstitial, and how many make the next one due
    private int count = 0;
    private int countToShow = 0;
    private int countBetweenShows = 0;

    public AdMobBaseUtils(Context context) {
        this.context = context;
        MobileAds.initialize(context, getAppId());
    }

    protected abstract String getAppId();

    /** Extras for every ad request, or null for none. */
    protected abstract Bundle getNetworkExtrasBundle();

    /** True asks for test ads. */
    protected boolean isDebug() {
        return false;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Loads the interstitial of adUnit and starts counting: showAnuncioGrandeCount shows it on the
     * countFirstShow-th counted call, then on every countBetweenShows-th.
     */
    public void initAnuncioGrande(String adUnit, int countFirstShow, int countBetweenShows) {
        this.anuncioGrandeAdUnit = adUnit;
        this.count = 0;
        this.countToShow = countFirstShow;
        this.countBetweenShows = countBetweenShows;
        loadAnuncioGrande();
    }

    /**
     * Native ad of adUnit. It is added to adContainer when one is given, and loaded, only while
     * enabled; the view is returned either way.
     */
    public NativeExpressAdView createNative(String adUnit, ViewGroup adContainer) {
        NativeExpressAdView adView = new NativeExpressAdView(adContainer != null ? adContainer.getContext() : context);
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 80));
        adView.setAdUnitId(adUnit);
        if (enable) {
            if (adContainer != null) adContainer.addView(adView);
            adView.loadAd(createAdRequest());
        }
        return adView;
    }

    /**
     * Adds a banner of adUnit to adContainer and loads it.
     */
    public void createAndAdd(String adUnit, ViewGroup adContainer) {
        if (!enable) return;
        AdView adView = new AdView(adContainer.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnit);
        adContainer.addView(adView);
        adView.loadAd(createAdRequest());
    }

    /**
     * Counts one call and shows the interstitial when it is due. One not loaded yet shows at a
     * later call; after a show the count starts again.
     */
    public void showAnuncioGrandeCount(String adUnit) {
        count++;
        if (count >= countToShow && showAnuncioGrande(adUnit)) {
            restartCount();
        }
    }

    /**
     * Shows the interstitial now, whatever the count, and starts the count again.
     */
    public void showAnuncioGrandeAndInit(String adUnit) {
        if (showAnuncioGrande(adUnit)) {
            restartCount();
        }
    }

    /**
     * Shows the loaded interstitial; the next one, of adUnit, loads when it closes.
     */
    private boolean showAnuncioGrande(String adUnit) {
        if (!enable || anuncioGrande == null || !anuncioGrande.isLoaded()) return false;
        anuncioGrandeAdUnit = adUnit;
        anuncioGrande.show();
        return true;
    }

    private void restartCount() {
        count = 0;
        countToShow = countBetweenShows;
    }

    private void loadAnuncioGrande() {
        if (!enable) return;
        anuncioGrande = new InterstitialAd(context);
        anuncioGrande.setAdUnitId(anuncioGrandeAdUnit);
        anuncioGrande.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // an interstitial shows once, so the next one is loaded
                loadAnuncioGrande();
            }
        });
        anuncioGrande.loadAd(createAdRequest());
    }

    private AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (isDebug()) builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        if (getNetworkExtrasBundle() != null) builder.addNetworkExtrasBundle(getNetworkExtrasBundle());
        return builder.build();
    }
}
