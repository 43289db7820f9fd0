package pt.lanretra.rentcomps.listners;

/**
 * Callback of ActivitySplash. checkIsLoaded is polled while the splash shows; onTimeFinish runs
 * once, when loading is done or the display time is over.
 */
public interface OnSplashFinished {

    void onTimeFinish();

    boolean checkIsLoaded();
}
