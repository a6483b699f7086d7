/*
 * Loads, caches and shows a single app-open ad, and reports each stage as tracking events. The
 * constructor subscribes to process lifecycle events, so onStart runs whenever the app comes to
 * the foreground. When the game activity is current, onStart calls showAdIfAvailable. That method
 * shows the cached ad if the ad is fresh, none is on screen and TimeUtil's interval rules allow
 * it, and otherwise calls fetchAd. The load callback stores the ad and its load time, shows at
 * once an ad that arrives within 3 seconds of construction, and dismissal clears the ad and starts
 * the next load.
 */
package com.garlerex.applovinmax.admob;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.garlerex.appevents.constant.AppEventsConfig;
import com.garlerex.core.app.BNBaseApplication;
import com.garlerex.core.common.constant.TrackEventType;
import com.garlerex.core.common.event.AppEventsEvent;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.data.TrackEvent;
import com.garlerex.core.common.util.BNLog;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.ResourceUtil;
import com.garlerex.core.common.util.RunnableHandler;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Map;

public class AppOpenManager implements LifecycleObserver {
    /**
     * The cached ad, null until a load succeeds and again after it is dismissed or fails to show.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Replaced on every fetchAd call that starts a load.
     */
    AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final BNBaseApplication myApplication;
    /**
     * Milliseconds since the epoch when appOpenAd was loaded, read by the 4-hour freshness check.
     */
    private long loadTime = 0;
    /**
     * True for the first 3 seconds after construction, until the first load succeeds; marks a load
     * as part of cold start so its ad is shown right away.
     */
    private boolean isFirstLoaded = true;

    /**
     * 构造函数
     *
     * @param myApplication 应用实例
     */
    public AppOpenManager(BNBaseApplication myApplication) {
        this.myApplication = myApplication;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // After 3 seconds, later loads no longer count as startup, so their ads wait for the next
        // foreground.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstLoaded = false;
            }
        }, 3000);

        // Copies the remote interval settings into preferences, where allowShowHotStart reads
        // them.
        TimeUtil.initFirebaseConfig();
        // The result is discarded; on the very first run this call stores the first-start time
        // that the install interval is measured from.
        TimeUtil.allowShowHotStart();
    }


    /**
     * 展示广告
     */
    public void showAdIfAvailable() {
        // The checks short-circuit, so the interval check, and its first-run preference write,
        // happen only when a fresh ad is held and none is showing.
        if (!isShowingAd && isAdAvailable() && TimeUtil.allowShowHotStart()) {
            // Action 1 is sent before show is attempted; actions 2, 3 and 4 come from the
            // callbacks below.
            sendTrack(1, null, null);
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    BNLog.v("开屏日志打印：  onAdDismissedFullScreenContent");
                    appOpenAd = null;
                    isShowingAd = false;
                    // The next ad is requested as soon as this one closes, so one can be ready for
                    // the next foreground.
                    fetchAd();
                    sendTrack(4, null, null);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    BNLog.v("开屏日志打印：  onAdFailedToShowFullScreenContent");
                    // A failed ad is not kept, so the next foreground fetches a new one.
                    appOpenAd = null;
                    sendTrack(2, "" + adError.getCode(), adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    BNLog.v("开屏日志打印：  onAdShowedFullScreenContent");
                    // isShowingAd is static, so it blocks showing from every manager instance
                    // until dismissal.
                    isShowingAd = true;
                    sendTrack(3, null, null);

                    // Records the show time, from which allowShowHotStart measures the hot-start
                    // gap.
                    TimeUtil.setHasShow();
                }
            };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown on the game activity; both callers check first that it is the current
            // activity.
            appOpenAd.show(ContextUtil.getGameActivity());
        } else {
            // With no ad or a stale one, a new load starts; if only the interval check or an ad on
            // screen blocked the show, fetchAd returns at once because the cached ad is still
            // fresh.
            fetchAd();
        }
    }

    /**
     * 请求广告
     */
    public void fetchAd() {
        // A held ad under 4 hours old is kept, so no request is sent.
        if (isAdAvailable()) {
            return;
        }

        /** 获取广告的监听回调 */
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(final AppOpenAd ad) {
                BNLog.v("开屏日志打印：  onAppOpenAdLoaded");
                appOpenAd = ad;
                // The load time starts the 4-hour validity window.
                loadTime = (new Date()).getTime();

                //如果是启动时候自动加载的，就应该马上显示
                if (isFirstLoaded) {
                    isFirstLoaded = false;
                    try {
                        // The ad is shown only if the game activity is in front; any exception
                        // from the check or the show is ignored, and the ad stays cached for the
                        // next foreground.
                        if (ContextUtil.getCurrentActivity() == ContextUtil.getGameActivity()) {
                            showAdIfAvailable();
                        }
                    } catch (Throwable e) {

                    }
                } else {
                    //>3秒
                    BNLog.v("开屏日志打印：  超出三秒，或已加载");
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The error is neither kept nor retried here; the next foreground or dismissal
                // calls fetchAd again.
                BNLog.v("开屏日志打印：  onAppOpenAdFailedToLoad");
            }
        };

        //判断是否为横屏：配置值 6 为横屏，对应广告方向 2，否则为竖屏 1
        int orientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT;
        int landscape = ResourceUtil.findIntegerByName("screen_orientation_main");
        if (landscape == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            orientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;
        }

        AdRequest request = getAdRequest();

        // The ad unit id is read from a string resource by name, so each app build supplies its
        // own.
        AppOpenAd.load(myApplication, ResourceUtil.findStringByName("admob_openscreen")
                , request,
                orientation, loadCallback);

    }


    /**
     * 创建请求
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * 广告有效期
     *
     * @param numHours 存活时间，小时
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: with numHours 4 the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 3
        // hours ago (10,800,000 ms) passes and one loaded 5 hours ago fails.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * 广告是否可用
     */
    public boolean isAdAvailable() {
        // A null ad can't be shown, and an ad held 4 hours or more counts as expired and is
        // reloaded.
        return (appOpenAd != null) && wasLoadTimeLessThanNHoursAgo(4);
    }


    /**
     * 标记是否正在展示广告
     */
    private static boolean isShowingAd = false;


    /**
     * APP切换到前台时回调
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        BNLog.v("开屏日志打印：  onStart");
        //仅在游戏界面位于前台时展示
        if (ContextUtil.getCurrentActivity() == ContextUtil.getGameActivity()) {
            showAdIfAvailable();
        }
    }


    /**
     * Posts an ad tracking event on the game activity's UI thread. As the calls above pass them,
     * action 1 means a show is about to be attempted, 2 a show failure with code and message, 3
     * shown and 4 dismissed. Nothing is sent when there is no game activity.
     */
    private void sendTrack(int action, String eCode, String eMsg) {
        if (ContextUtil.getGameActivity() != null) {
            ContextUtil.getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map map = new ArrayMap<>();
                    map.put("adType", "OPENSCREEN");
                    map.put("adAction", "" + action);
                    map.put("adPlacement", "OPENSCREEN");
                    // The error code is added whenever it is non-null and the message only when it
                    // is non-empty, so actions 1, 3 and 4 carry neither.
                    if (eCode != null) {
                        map.put("eCode", eCode);
                    }
                    if (!TextUtils.isEmpty(eMsg)) {
                        map.put("eMsg", eMsg);
                    }
                    //发送事件
                    SdkEventManager.postEvent(new TrackEvent.Builder()
                            .eventType(TrackEventType.AD_EVENT)
                            .properties(map)
                            .build());


                    //发送打点事件
                    if(action == 1) {
                        // Actions 1, 3 and 4 also post an attribution event with the matching
                        // event name and token; action 2 posts none.
                        SdkEventManager.postEvent(new AppEventsEvent.Builder()
                                .context(ContextUtil.getApplicationContext())
                                .platforms("FB,Adjust,Firebase")
                                .channelId("" + AppEventsConfig.djChannelId)
                                .eventName(AppEventsConfig.event_openscreen_requested)
                                .eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_openscreen_requested))
                                .build());
                    }else if(action == 3){
                        SdkEventManager.postEvent(new AppEventsEvent.Builder()
                                .context(ContextUtil.getApplicationContext())
                                .platforms("FB,Adjust,Firebase")
                                .channelId("" + AppEventsConfig.djChannelId)
                                .eventName(AppEventsConfig.event_openscreen_open)
                                .eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_openscreen_open))
                                .build());
                    }else if(action == 4){
                        SdkEventManager.postEvent(new AppEventsEvent.Builder()
                                .context(ContextUtil.getApplicationContext())
                                .platforms("FB,Adjust,Firebase")
                                .channelId("" + AppEventsConfig.djChannelId)
                                .eventName(AppEventsConfig.event_openscreen_close)
                                .eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_openscreen_close))
                                .build());
                    }
                }
            });
        }


    }
}
