package pt.lanretra.rentcomps.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rate prompts' preferences, in "rate_app". Each value has a getter and a setter of the same
 * name; setters write with commit(), like DialogStarsSelectRate, which writes "dontshowagain"
 * itself.
 */
public class RentPrefManager {

    private static final String PREFS_NAME = "rate_app";
    private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_DATE_FIRST_LAUNCH = "date_firstlaunch";
    private static final String KEY_SIMPLE_RATE_SHOWED = "simple_rate_showed";
    private static final String KEY_SIMPLE_RATE_SHOWED_IN_DAY = "simple_rate_showed_in_day";

    private SharedPreferences prefs;

    public RentPrefManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** True once the user rated or refused to rate. */
    public boolean dontShowAgain() {
        return prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false);
    }

    public void dontShowAgain(boolean value) {
        prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, value).commit();
    }

    public long launchCount() {
        return prefs.getLong(KEY_LAUNCH_COUNT, 0);
    }

    public void launchCount(long value) {
        prefs.edit().putLong(KEY_LAUNCH_COUNT, value).commit();
    }

    /** Milliseconds of the first launch, 0 while unset. */
    public long dateFirstLaunch() {
        return prefs.getLong(KEY_DATE_FIRST_LAUNCH, 0);
    }

    public void dateFirstLaunch(long value) {
        prefs.edit().putLong(KEY_DATE_FIRST_LAUNCH, value).commit();
    }

    /** True once "no thanks" was chosen in DialogSimpleRate. */
    public boolean alreadyShowedDialogSimpleRate() {
        return prefs.getBoolean(KEY_SIMPLE_RATE_SHOWED, false);
    }

    public void alreadyShowedDialogSimpleRate(boolean value) {
        prefs.edit().putBoolean(KEY_SIMPLE_RATE_SHOWED, value).commit();
    }

    /** The day (dd-MM-yyyy) DialogSimpleRate last showed, or null. */
    public String alreadyShowedDialogSimpleRateInDay() {
        return prefs.getString(KEY_SIMPLE_RATE_SHOWED_IN_DAY, null);
    }

    public void alreadyShowedDialogSimpleRateInDay(String value) {
        prefs.edit().putString(KEY_SIMPLE_RATE_SHOWED_IN_DAY, value).commit();
    }
}
