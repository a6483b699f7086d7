/* Stand-in for the Google Play Billing Library (billing service), written for this project: the
 * listener of product details queries. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Told the details found; the list is null unless the result is OK.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
