/*
 * Base interstitial listener that forwards displayed, clicked and hidden events to
 * interstitalStatus. It calls needReload after 2, 4, 8 and up to 64 seconds when loads fail, and
 * at once after a display failure or hiding.
 */
package com.garlerex.applovinmax.entity;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public abstract class MaxInterstitialListener  implements MaxAdListener {
    /**
     * Counts consecutive load failures for all units using this listener, and only onAdLoaded
     * clears it.
     */
    private int retryAttempt;
    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // 指数退避重试，最长 64 秒
        retryAttempt++;
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                needReload(adUnitId);
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        //如果展示失败了，要重新加载。
        needReload(ad.getAdUnitId());
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        interstitalStatus(AdsStatus.ADS_OPENED, ad.getAdUnitId());
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        //如果消失了，要重新加载。
        interstitalStatus(AdsStatus.ADS_CLOSED,ad.getAdUnitId());
        // The status goes out before the reload request, so the subclass receives ADS_CLOSED
        // before it is asked to load again.
        needReload(ad.getAdUnitId());
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        interstitalStatus(AdsStatus.ADS_CLICKED,ad.getAdUnitId());
    }

    /**
     * 广告状态回调
     *
     * @param status status
     */
    public abstract void interstitalStatus(AdsStatus status, String adKey);

    /**
     * 需要刷新
     */
    public abstract void needReload(String adKey);
}
