/*
 * Base banner listener that turns ad view callbacks into two subclass hooks: bannerStatus for
 * opened, clicked and closed events, and needReload when the unit should load again. That reload
 * is delayed after a load failure and immediate after a display failure or hiding.
 */
package com.garlerex.applovinmax.entity;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.garlerex.core.common.util.BNLog;

import java.util.concurrent.TimeUnit;

public abstract class MaxBannerListener  implements MaxAdViewAdListener {
    /**
     * Counts consecutive load failures across every ad unit this instance serves, and only
     * onAdLoaded clears it.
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
        // Attempt 1 waits 2 s (2000 ms) and attempt 3 waits 8 s; from attempt 6 on, the exponent
        // stays at 6.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
        // A Handler built without a Looper binds to the calling thread's Looper, so needReload
        // later runs on that same thread.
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
        BNLog.e("BannerListener  ADS_OPENED");
        bannerStatus(AdsStatus.ADS_OPENED,ad.getAdUnitId());
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        //如果消失了，要重新加载。
        BNLog.e("BannerListener  ADS_CLOSED");
        bannerStatus(AdsStatus.ADS_CLOSED,ad.getAdUnitId());
        needReload(ad.getAdUnitId());
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        BNLog.e("BannerListener  ADS_CLICKED");
        bannerStatus(AdsStatus.ADS_CLICKED,ad.getAdUnitId());
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) {}

    /**
     * 广告状态回调
     *
     * @param status status
     */
    public abstract void bannerStatus(AdsStatus status, String adKey);

    /**
     * 需要刷新
     */
    public abstract void needReload(String adKey);
}
