/* Stand-in for the Google Play Billing Library (billing service), written for this project: the
 * listener of purchase history queries. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Told the purchases made; the list is null unless the result is OK.
 */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
