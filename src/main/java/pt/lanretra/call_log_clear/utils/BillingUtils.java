/*
 * Adapts BaseBillingUtils to this app with one lazily created instance. Purchase state is kept in
 * the app's shared preferences, and the only product key is "no_ads". confirmPurchase returns true
 * and logging produces no output. AppPreferencias.init must have run first, since both preference
 * getters dereference its instance.
 */
package pt.lanretra.call_log_clear.utils;

import android.content.SharedPreferences;

import pt.lanretra.rentcomps.utils.billing.BaseBillingUtils;

public class BillingUtils extends BaseBillingUtils {
    private static BillingUtils ourInstance;

    public static BillingUtils getInstance() {
        if (ourInstance == null)
            ourInstance = new BillingUtils();
        return ourInstance;
    }

    @Override
    protected SharedPreferences getPreferenceObject() {
        return AppPreferencias.getInstance().getPreferenceObject();
    }

    @Override
    protected SharedPreferences.Editor getPreferenceEditObject() {
        return AppPreferencias.getInstance().getPreferenceEditObject();
    }

    @Override
    protected String[] getProductKeys() {
        return new String[]{"no_ads"};
    }

    @Override
    protected String getSignatureBase64Key() {
        return "YOUR_BILLING_PUBLIC_KEY_BASE64";
    }

    @Override
    protected boolean confirmPurchase() {
        return true;
    }

    @Override
    protected void showLog(String message) {
    }
}
