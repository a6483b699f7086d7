/*
 * Base rewarded-ad listener that reports opened, clicked and closed events through
 * rewardedVideoStatus and asks for reloads through needReload. Failed loads are retried after a
 * delay that doubles up to 64 seconds. It also records whether the user earned the reward for the
 * current video, which subclasses read through getRewardStatus.
 */
package com.garlerex.applovinmax.entity;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.concurrent.TimeUnit;

public abstract class MaxRewardListener  implements MaxRewardedAdListener {
    private int retryAttempt = 0;
    /**
     * Cleared when a video starts and set when the reward is granted; it stays true until the next
     * start.
     */
    private boolean reward = false;
    @Override
    public void onAdLoaded(final MaxAd ad) {
        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // 指数退避重试，最长 64 秒
        retryAttempt++;
        // On the third consecutive failure this gives 2^3 = 8 s = 8000 ms; the sixth and later
        // failures give 64 s.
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
        rewardedVideoStatus(AdsStatus.ADS_OPENED, ad.getAdUnitId());
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        //如果消失了，要重新加载。
        rewardedVideoStatus(AdsStatus.ADS_CLOSED, ad.getAdUnitId());
        needReload(ad.getAdUnitId());
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        rewardedVideoStatus(AdsStatus.ADS_CLICKED, ad.getAdUnitId());
    }

    @Override
    public void onRewardedVideoStarted(final MaxAd ad) {
        reward = false;
    }

    @Override
    public void onRewardedVideoCompleted(final MaxAd ad) {
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        // The parameter shadows the field, hence this.reward; the MaxReward object itself is not
        // kept.
        this.reward = true;
    }

    /**
     * 广告状态回调
     *
     * @param status status
     */
    public abstract void rewardedVideoStatus(AdsStatus status, String adKey);

    /**
     * 需要刷新
     */
    public abstract void needReload(String adKey);

    /**
     * Reflects only the latest video on this instance, and stays false until onUserRewarded is
     * first called.
     */
    public boolean getRewardStatus() {return reward;}

}
