/* Stand-in for the AppLovin SDK (ad service), written for this project: its unit conversion helper. */
package com.applovin.sdk;

import android.content.Context;

/**
 * Helpers of the AppLovin SDK.
 */
public class AppLovinSdkUtils {

    private AppLovinSdkUtils() {
    }

    /**
     * Converts density-independent pixels to pixels on the context's display.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
