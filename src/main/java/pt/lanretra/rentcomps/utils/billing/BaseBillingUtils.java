/*
 * Wraps the Play Billing client so that subclasses supply product and subscription IDs, a
 * signature key and SharedPreferences, and the app reads ownership as stored booleans. init
 * connects the client. When the connection succeeds, it fetches SKU details into productsList and
 * replays purchase history, and a counter of pending queries fires the load-complete listener once
 * every query has answered. Purchases returned by the billing flow pass a signature check, are
 * stored under a "PURCHASE_" key, are reported to the purchase listener and, by default, are
 * acknowledged. isPurchased reads only those stored flags, so it reflects what earlier callbacks
 * wrote.
 */
package pt.lanretra.rentcomps.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pt.lanretra.rentcomps.utils.Security;

public abstract class BaseBillingUtils {

    private Context context;
    private BillingClient billingClient = null;
    private OnBillingLoadCompleteListener onBillingLoadComplete;
    private OnPurchasedListener onPurchasedListener;
    /**
     * SKU id to details, filled by queryProductsList and read by showItemDetails; in-app products
     * and subscriptions share this one map.
     */
    private HashMap<String, SkuDetails> productsList = new HashMap<>();

    /**
     * Stays -1 until setup answers, then counts async queries still outstanding, so isLoaded is
     * false before setup.
     */
    private int loadingStates = -1;
    /**
     * Passed to the load-complete listener; it reflects only the setup result, not whether the
     * later queries succeeded.
     */
    private boolean loadingSuccess = false;

    public static final String PRODUCT_TEST_PURCHASED = "android.test.purchased";
    public static final String PRODUCT_NO_ADS = "no_ads";

    public BaseBillingUtils() { }


    public void init(Context context) {

        this.context = context;

        // Receives the results of every billing flow this client launches; each branch needs a
        // non-null list, and anything else is only logged.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchaseList) -> {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                    purchaseList != null) {// Handle for purchases

                showLog("PurchasesUpdated -> OK");
                handlePurchase(purchaseList);

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED &&
                    purchaseList != null) { // The items are already owned by the user.

                showLog("PurchasesUpdated -> ITEM_ALREADY_OWNED");
                // Records each listed purchase as owned, but setPurchased(Purchase) drops any
                // purchase whose signature fails.
                setPurchased(purchaseList, true);

            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED &&
                    purchaseList != null) { // Handle an error caused by a user cancelling the purchase flow.

                showLog("PurchasesUpdated -> USER_CANCELED");
                // Passing false skips the signature check, so every listed SKU's stored flag is
                // cleared.
                setPurchased(purchaseList, false);

            } else {// Handle any other error codes.

                showLog("PurchasesUpdated -> ERROR "+billingResult.getDebugMessage());
            }
        };

        // start setup billing client
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        //start the connection after initializing the billing client
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {


                // Reset to zero so the query increments count up from a known base and the failure
                // branch can notify at once.
                loadingStates = 0;

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    loadingSuccess = true;

                    showLog("On Billing Setup Finished :) " + billingResult.getDebugMessage());

                    queryProductsList();

                    queryPurchasesHistory();

                } else {

                    loadingSuccess = false;

                    // Adding zero leaves the counter at 0, so the load-complete listener fires
                    // immediately with success false.
                    handleLoading(0);

                    // Show the message
                    showLog("On Billing Setup Finished :(  " + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Show the message
                showLog("On Billing Service Disconnected! ");
            }
        });
    }

    public boolean isPurchased(String productKey) {
        return getPurchaseValueFromPref(productKey);
    }

    public void showItemDetails(Activity activity, String productKey) {
        showItemDetails(activity, productKey, null);
    }

    public void showItemDetails(final Activity activity, final String productKey, OnPurchasedListener onPurchasedListener) {

        // A null argument keeps the listener already set rather than clearing it.
        if (onPurchasedListener != null)
            this.onPurchasedListener = onPurchasedListener;

        // Needs init to have run first, since billingClient is null until then; when the client is
        // not ready the call does nothing.
        if (billingClient.isReady()) {


            // start setup in app billing items
            SkuDetails skuDetails = null;
            // Only SKUs returned by queryProductsList can be launched; an unknown or
            // not-yet-loaded key is only logged.
            if (productsList.get(productKey) != null) {
                skuDetails = productsList.get(productKey);
            }

            if (skuDetails != null) {

                BillingFlowParams billingFlowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

                billingClient.launchBillingFlow(activity, billingFlowParams);

            } else {

                showLog("\"" + productKey + "\" not found!");
            }
        }
    }

    public boolean isLoaded() {
        return loadingStates == 0;
    }

    public void endConnection() {
        if (billingClient != null)
            billingClient.endConnection();
    }

    public void setOnPurchasedListener(OnPurchasedListener onPurchasedListener) {
        this.onPurchasedListener = onPurchasedListener;
    }

    public void setOnBillingLoadCompleteListener(OnBillingLoadCompleteListener onBillingLoadComplete) {
        this.onBillingLoadComplete = onBillingLoadComplete;
    }

    public List<String> getProductsKeyPurchased(Boolean purchased) {

        List<String> purchases = new ArrayList<>();

        for (String key : purchases) {

            if (purchased == null || (purchased == isPurchased(key)))
                purchases.add(key);
        }

        return purchases;
    }

    /**
     * No-op hook; subclasses override it to see the diagnostic messages.
     */
    protected void showLog(String message) {
    }


    protected void queryProductsList() {

        SkuDetailsResponseListener skuDetailsListener = (billingResult, skuDetailsList) -> {

            // Each response, for products or subscriptions, settles one of the increments made
            // below.
            handleLoading(-1);

            if (skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {

                    productsList.put(skuDetails.getSku(), skuDetails);

                    showLog("* Available: " + skuDetails.getSku() + " - "
                            + skuDetails.getType() + " - "
                            + skuDetails.getDescription());
                }
            }
        };

        if (getProductKeys() != null && getProductKeys().length > 0) {

            // Incremented before the request is sent, so a fast callback cannot drive the counter
            // to zero early.
            handleLoading(1);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(Arrays.asList(getProductKeys())).setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(params.build(), skuDetailsListener);
        }

        if (getSubscriptionKeys() != null && getSubscriptionKeys().length > 0) {

            handleLoading(1);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(Arrays.asList(getSubscriptionKeys())).setType(BillingClient.SkuType.SUBS);

            billingClient.querySkuDetailsAsync(params.build(), skuDetailsListener);
        }
    }

    protected void queryPurchasesHistory() {

        PurchaseHistoryResponseListener queryPurchaseHistoryAsync = (billingResult, purchaseHistoryRecordList) -> {

            handleLoading(-1);

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {

                for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {

                    showLog("* Purchased: " + purchaseHistoryRecord.getSkus().get(0));

                    // Records that fail verification are skipped, so they never set a stored flag.
                    if (!verifyValidSignature(purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature()))
                        continue;

                    setPurchased(purchaseHistoryRecord.getSkus().get(0), true);
                }
            }
        };

        // Two history queries, in-app and subscriptions, share one listener, so each adds one to
        // the count.
        handleLoading(1);
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, queryPurchaseHistoryAsync);

        handleLoading(1);
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, queryPurchaseHistoryAsync);
    }

    protected void handlePurchase(List<Purchase> purchaseList) {

        if (purchaseList != null) {

            for (Purchase purchase : purchaseList) {

                handlePurchase(purchase);
            }
        }
    }

    protected void handlePurchase(final Purchase purchase) {

        // Only the first SKU of a purchase is read here and stored below.
        showLog("Handle Purchase: " + purchase.getSkus().get(0));

        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature()))
            return;

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            showLog("Handle Purchase -> Purchased: " + purchase.getSkus().get(0));

            setPurchased(purchase.getSkus().get(0), true);

            if (onPurchasedListener != null)
                onPurchasedListener.onPurchased(true, purchase.getSkus().get(0));

            // Acknowledgement is skipped when a subclass returns false from confirmPurchase or
            // when Play already reports the purchase as acknowledged.
            if (confirmPurchase() && purchase.isAcknowledged() == false) {

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {

                    showLog("Handle Purchase -> Acknowledge: " + purchase.getSkus().get(0) + " "+  billingResult.getDebugMessage());

                    // The flag was already set to true above, so a failed acknowledgement revokes
                    // it.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        setPurchased(purchase.getSkus().get(0), true);
                    else
                        setPurchased(purchase.getSkus().get(0), false);
                });
            }

        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

            // A pending purchase stores nothing and calls no listener; it is handled when a later
            // update reports it as purchased.
            showLog("Handle Purchase -> Pending: " + purchase.getSkus().get(0));

        } else {

            showLog("Handle Purchase -> Fail: " + purchase.getSkus().get(0));

            if (onPurchasedListener != null)
                onPurchasedListener.onPurchased(false, purchase.getSkus().get(0));
        }
    }


    private void setPurchased(List<Purchase> purchaseList, boolean value) {

        if (purchaseList != null) {

            for (Purchase purchase : purchaseList) {

                setPurchased(purchase, value);
            }
        }
    }

    private void setPurchased(Purchase purchase, boolean value) {

        // Only grants are verified; revoking with false always goes through.
        if (value && !verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature()))
            return;

        setPurchased(purchase.getSkus().get(0), value);
    }

    private void setPurchased(String sku, boolean value) {

        setPurchaseValueToPref(sku, value);
    }

    private boolean getPurchaseValueFromPref(String productKey) {

        if (getPreferenceObject() != null) {

            // Reads the "PURCHASE_" + key flag, defaulting to false when it is absent or when no
            // preferences are supplied.
            return getPreferenceObject().getBoolean("PURCHASE_" + productKey, false);
        }
        return false;
    }

    private void setPurchaseValueToPref(String productKey, boolean value) {

        if (getPreferenceEditObject() != null) {

            // commit writes synchronously, so a following isPurchased sees the new value.
            getPreferenceEditObject().putBoolean("PURCHASE_" + productKey, value).commit();
        }
    }

    // Counts pending async queries; notifies the listener once none are left.
    private void handleLoading(int state) {

        // Example: with both key arrays set, setup yields 0+1+1+1+1 = 4; each of the four
        // callbacks adds -1, and the listener fires when the count reaches 0.
        loadingStates += state;

        if (loadingStates == 0 && onBillingLoadComplete != null ) {

            onBillingLoadComplete.onBillingLoadComplete(loadingSuccess);
        }
    }

    /**
     * Delegates to Security.verifyPurchase with the subclass's base64 key; an IOException counts
     * as a failed check.
     */
    private boolean verifyValidSignature(String signedData, String signature) {

        try {
            String base64Key = getSignatureBase64Key();
            if (base64Key != null)
                return Security.verifyPurchase(base64Key, signedData, signature);

        } catch (IOException e) {
            return false;
        }
        return true;
    }





    protected abstract String getSignatureBase64Key();

    protected abstract SharedPreferences getPreferenceObject();

    protected abstract SharedPreferences.Editor getPreferenceEditObject();

    /**
     * Subclasses return false to leave purchases unacknowledged by handlePurchase.
     */
    protected boolean confirmPurchase() {
        return true;
    }






    /**
     * The default null means no in-app details query is issued; subclasses return the SKU ids to
     * load.
     */
    protected String[] getProductKeys() {

        return null;
    }

    /**
     * The default null means no subscription details query is issued.
     */
    protected String[] getSubscriptionKeys() {

        return null;
    }

    public interface OnBillingLoadCompleteListener {

        /**
         * success is true only if the billing setup answered OK.
         */
        void onBillingLoadComplete(boolean success);
    }

    public interface OnPurchasedListener {

        /**
         * purchased is true for a verified PURCHASED state and false for any state other than
         * pending.
         */
        void onPurchased(boolean purchased, String sku);
    }
}
