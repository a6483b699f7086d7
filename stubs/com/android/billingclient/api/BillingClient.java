/* Stand-in for the Google Play Billing Library (billing service), written for this project: a local
 * store. Every billing flow ends with the user cancelling, unless a test's own call to
 * setNextPurchasePaid(true) makes the next one paid. The store's purchases are kept in memory for the
 * process, shared by all clients. Callbacks come on the main looper. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A connection to the store: product details, the purchase flow, consumption and purchase history.
 */
public class BillingClient {
    /** Owned purchases by sku: an unconsumed in-app product or a subscription. */
    private static final Map<String, Purchase> OWNED = new HashMap<>();
    /** Every purchase made, by sku type. */
    private static final Map<String, List<PurchaseHistoryRecord>> HISTORY = new HashMap<>();
    private static boolean nextPurchasePaid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    /** Response codes of the store. */
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product types. */
    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private BillingClient(Builder builder) {
        listener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only, and the only way to get a paid purchase: whether the next billing flow ends paid
     * (true) or cancelled by the user (false, the default). The setting is used up by that flow.
     */
    public static void setNextPurchasePaid(boolean paid) {
        nextPurchasePaid = paid;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    /** Closes the connection; later calls answer SERVICE_DISCONNECTED and pending flows are dropped. */
    public void endConnection() {
        connected = false;
    }

    /**
     * Answers details for each sku asked, with the type asked.
     */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    responseListener.onSkuDetailsResponse(disconnected(), null);
                    return;
                }
                List<SkuDetails> details = new ArrayList<>();
                for (String sku : params.getSkusList()) {
                    details.add(new SkuDetails(sku, params.getSkuType()));
                }
                responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
            }
        });
    }

    /**
     * Starts the purchase flow; its outcome reaches the PurchasesUpdatedListener: ITEM_ALREADY_OWNED for
     * an owned sku, else USER_CANCELED, or OK with a new purchase when the flow is paid. The result
     * returned is OK, or SERVICE_DISCONNECTED when the flow cannot start.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        final boolean paid = nextPurchasePaid;
        nextPurchasePaid = false;
        final SkuDetails details = params.getSkuDetails();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return;
                }
                if (OWNED.containsKey(details.getSku())) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned"), null);
                } else if (!paid) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                } else {
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                            Collections.singletonList(buy(details.getSku(), details.getType())));
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    /** Records a new purchase of the sku as owned and in the history of its type. */
    private static Purchase buy(String sku, String type) {
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), sku, System.currentTimeMillis(),
                UUID.randomUUID().toString());
        OWNED.put(sku, purchase);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("orderId", purchase.getOrderId());
        fields.put("productId", sku);
        fields.put("purchaseTime", purchase.getPurchaseTime());
        fields.put("purchaseToken", purchase.getPurchaseToken());
        String json = new JSONObject(fields).toString();
        List<PurchaseHistoryRecord> history = HISTORY.get(type);
        if (history == null) {
            history = new ArrayList<>();
            HISTORY.put(type, history);
        }
        history.add(new PurchaseHistoryRecord(json, sign(json)));
        return purchase;
    }

    /**
     * The stand-in has no Play signing key: the signature is the Base64 SHA-256 digest of the JSON, which
     * shows it unchanged but does not prove where it came from.
     */
    private static String sign(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Consumes the owned purchase with the token, so that its sku can be bought again; ITEM_NOT_OWNED
     * when no owned purchase has it.
     */
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    responseListener.onConsumeResponse(disconnected(), params.getPurchaseToken());
                    return;
                }
                for (Iterator<Purchase> it = OWNED.values().iterator(); it.hasNext(); ) {
                    if (it.next().getPurchaseToken().equals(params.getPurchaseToken())) {
                        it.remove();
                        responseListener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.getPurchaseToken());
                        return;
                    }
                }
                responseListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned"),
                        params.getPurchaseToken());
            }
        });
    }

    /**
     * Answers every purchase of the type made in this store, oldest first (an empty list at first).
     */
    public void queryPurchaseHistoryAsync(final String skuType, final PurchaseHistoryResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    responseListener.onPurchaseHistoryResponse(disconnected(), null);
                    return;
                }
                List<PurchaseHistoryRecord> history = HISTORY.get(skuType);
                responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""),
                        history == null ? new ArrayList<PurchaseHistoryRecord>() : new ArrayList<>(history));
            }
        });
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    /**
     * Builds a client that reports purchases to the listener.
     */
    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Nothing to enable here: every purchase in this store completes at once, none is pending. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }
}
