/* Stand-in for the Google Mobile Ads SDK (ad service), written for this project: an ad request, which
 * carries no options here. */
package com.google.android.gms.ads;

/**
 * A request for an ad, made with its Builder.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
