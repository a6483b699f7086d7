package com.garlerex.googlepay.util;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.garlerex.core.common.constant.PayStatusCode;
import com.garlerex.core.common.entity.PaymentInfo;
import com.garlerex.core.common.entity.RoleInfo;
import com.garlerex.core.common.util.BNLog;
import com.garlerex.googlepay.GooglePayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps the Play billing client for GooglePayManager: connects, keeps the type and store details of
 * each configured sku, runs purchases and reports each outcome through
 * GooglePayManager.sendNotifyServerEvent.
 */
public class InAppPurchaseProxy {

    public interface QuerySubsHistoryListener {
        void onQuerySuccess(List<PurchaseHistoryRecord> list);
    }

    private Activity activity;
    private BillingClient billingClient;
    private boolean connected;
    private RoleInfo roleInfo;
    /** The payment whose billing flow is running; null when none is. */
    private PaymentInfo payingInfo;
    private final Map<String, String> skuTypes = new HashMap<>();
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * Creates the billing client and connects; once connected, queries the details of the skus kept
     * so far and hands the subscription purchase history to the listener.
     */
    public void onCreate(Activity activity, final QuerySubsHistoryListener listener) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        onPurchaseResult(billingResult, purchases);
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    BNLog.e("billing setup failed: " + billingResult.getDebugMessage());
                    return;
                }
                connected = true;
                querySkuDetails(BillingClient.SkuType.INAPP);
                querySkuDetails(BillingClient.SkuType.SUBS);
                billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> records) {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            listener.onQuerySuccess(records);
                        }
                    }
                });
            }
        });
    }

    /**
     * Keeps the type of each sku and, once connected, asks the store for their details.
     */
    public void querySkuDetailsAsync(ArrayList<String> inapp, ArrayList<String> subs) {
        for (String sku : inapp) {
            skuTypes.put(sku, BillingClient.SkuType.INAPP);
        }
        for (String sku : subs) {
            skuTypes.put(sku, BillingClient.SkuType.SUBS);
        }
        if (connected) {
            querySkuDetails(BillingClient.SkuType.INAPP);
            querySkuDetails(BillingClient.SkuType.SUBS);
        }
    }

    private void querySkuDetails(String skuType) {
        List<String> skus = new ArrayList<>();
        for (Map.Entry<String, String> entry : skuTypes.entrySet()) {
            if (skuType.equals(entry.getValue())) {
                skus.add(entry.getKey());
            }
        }
        if (skus.isEmpty()) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    BNLog.e("query sku details failed: " + result.getDebugMessage());
                    return;
                }
                for (SkuDetails details : skuDetailsList) {
                    skuDetailsMap.put(details.getSku(), details);
                }
            }
        });
    }

    /**
     * Launches the billing flow for paymentInfo's goods id. A sku without store details, or a flow
     * that cannot start, fails at once.
     */
    public void startPay(Activity activity, PaymentInfo paymentInfo) {
        SkuDetails details = skuDetailsMap.get(paymentInfo.getGoodsId());
        if (details == null) {
            BNLog.e("no sku details for " + paymentInfo.getGoodsId());
            notifyResult(PayStatusCode.FAIL, paymentInfo, null);
            return;
        }
        payingInfo = paymentInfo;
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            BNLog.e("launch billing flow failed: " + result.getDebugMessage());
            payingInfo = null;
            notifyResult(PayStatusCode.FAIL, paymentInfo, null);
        }
    }

    /**
     * The outcome of the running flow: an in-app purchase is consumed first, so that it can be bought
     * again, then reported SUCCESS (a failed consume is only logged: the purchase is paid); a
     * subscription is reported at once. User cancel gives CANCEL, any other error FAIL.
     */
    private void onPurchaseResult(BillingResult result, List<Purchase> purchases) {
        final PaymentInfo paymentInfo = payingInfo;
        payingInfo = null;
        if (paymentInfo == null) {
            // Not a flow this proxy started.
            return;
        }
        int code = result.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (final Purchase purchase : purchases) {
                if (!BillingClient.SkuType.INAPP.equals(getSkuType(purchase.getSku()))) {
                    notifyResult(PayStatusCode.SUCCESS, paymentInfo, purchase);
                    continue;
                }
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(params, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult consumeResult, String purchaseToken) {
                        if (consumeResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            BNLog.e("consume failed: " + consumeResult.getDebugMessage());
                        }
                        notifyResult(PayStatusCode.SUCCESS, paymentInfo, purchase);
                    }
                });
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            notifyResult(PayStatusCode.CANCEL, paymentInfo, null);
        } else {
            BNLog.e("purchase failed: " + code + " " + result.getDebugMessage());
            notifyResult(PayStatusCode.FAIL, paymentInfo, null);
        }
    }

    private void notifyResult(PayStatusCode payStatusCode, PaymentInfo paymentInfo, Purchase purchase) {
        GooglePayManager.getInstance().sendNotifyServerEvent(payStatusCode, roleInfo, paymentInfo, purchase, false);
    }

    /** The sku's type (BillingClient.SkuType), null for a sku not configured. */
    public String getSkuType(String goodsId) {
        return skuTypes.get(goodsId);
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    /**
     * Nothing to refresh: purchases reach the PurchasesUpdatedListener while connected.
     */
    public void onResume() {
    }

    /**
     * Ends the connection when the activity this proxy was created with is destroyed; another game
     * activity's destroy leaves it alone.
     */
    public void onDestroy(Activity activity) {
        if (activity != this.activity) {
            return;
        }
        billingClient.endConnection();
        connected = false;
        this.activity = null;
    }

    /**
     * Nothing to do: the billing flow reports through the PurchasesUpdatedListener, not activity
     * results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
