/* Stand-in for the Google Play Billing Library (billing service), written for this project: the
 * listener of purchase flows. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Told the outcome of each purchase flow; the purchases are null unless the result is OK.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
