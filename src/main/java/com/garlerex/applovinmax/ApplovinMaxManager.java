/*
 * Wraps the AppLovin MAX SDK as a process-wide singleton: init starts the SDK and then, on
 * staggered delays, creates interstitial and rewarded ads for unit ids read from resources,
 * keeping them in maps keyed by unit id. showInterstitial and showRewardedVideo pick a ready ad by
 * rotating through those keys and show it, while createBanner keeps at most one banner view on the
 * activity's decor view. Three SDK listener objects turn AdsStatus values into calls on
 * adListenerProxy, which init builds to post tracking events through sendAdEvent before forwarding
 * them to the caller's AdListener. init must therefore run before any show or banner call.
 */
package com.garlerex.applovinmax;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.garlerex.appevents.constant.AppEventsConfig;
import com.garlerex.applovinmax.entity.AdsStatus;
import com.garlerex.applovinmax.entity.MaxBannerListener;
import com.garlerex.applovinmax.entity.MaxInterstitialListener;
import com.garlerex.applovinmax.entity.MaxRewardListener;
import com.garlerex.core.common.constant.AdType;
import com.garlerex.core.common.constant.TrackEventType;
import com.garlerex.core.common.event.AppEventsEvent;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.data.TrackEvent;
import com.garlerex.core.common.util.BNLog;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.DebugUtils;
import com.garlerex.core.common.util.Judger;
import com.garlerex.core.common.util.ResourceUtil;
import com.garlerex.core.common.util.RunnableHandler;
import com.garlerex.core.entrance.listener.AdListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApplovinMaxManager {
    private ApplovinMaxManager(){

    }
    /**
     * The nested holder class defers creating the instance until getInstance first touches it, and
     * JVM class initialization makes that creation happen once.
     */
    private static class ApplovinMaxManagerHolder{
        private static final ApplovinMaxManager APPLOVINMAXMANAGER = new ApplovinMaxManager();
    }
    public static ApplovinMaxManager getInstance(){
        return ApplovinMaxManagerHolder.APPLOVINMAXMANAGER;
    }
    /**
     * Filled on the UI thread as each unit finishes its delayed creation in init; a unit whose
     * creation throws never appears here. HashMap iteration order, not resource order, decides the
     * rotation in getNextId.
     */
    private Map<String, MaxInterstitialAd> interstitalMap = new HashMap<>();
    private Map<String, MaxRewardedAd> rewardMap = new HashMap<>();
    /**
     * Candidate last chosen by a show call's prepare; judge and win act on it, and it keeps its
     * value between show calls.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    private MaxAdView bannerAd;
    private String bannerPlacementName;
    /**
     * Each placement name is set by the show or createBanner call and read later by the listeners,
     * so callbacks are reported under the most recently requested placement of that type.
     */
    private String interstitialPlacementName;
    private String rewardedVideoPlacementName;
    /**
     * Unit id of the last candidate picked. Each prepare advances from it through getNextId, so
     * successive shows rotate across units.
     */
    private String curInterstitalId;
    private String curRewardId;
    /**
     * Null until init builds it; every listener below dereferences it.
     */
    private AdListener adListenerProxy;

    private MaxInterstitialListener interstitialListener=new MaxInterstitialListener(){

        // Opened, closed and open-failure go through adListenerProxy, so they are both tracked and
        // forwarded. Clicks are only tracked, as action 6, and never reach the caller's listener.
        // A close always reports no reward.
        @Override
        public void interstitalStatus(AdsStatus adsStatus,String adKey){
            if(adsStatus==AdsStatus.ADS_OPENED){
                adListenerProxy.onAdOpened(AdType.INTERSTITIAL,interstitialPlacementName);
            }else if(adsStatus==AdsStatus.ADS_CLOSED){
                adListenerProxy.onAdClosed(AdType.INTERSTITIAL,interstitialPlacementName,false);
            }else if(adsStatus==AdsStatus.ADS_CLICKED){
                sendAdEvent(AdType.INTERSTITIAL,6,interstitialPlacementName,null,null);
            }else if(adsStatus==AdsStatus.ADS_OPENFAIL){
                adListenerProxy.onAdOpenFailed(AdType.INTERSTITIAL,interstitialPlacementName,1,"");
            }
        }

        // Reloads the interstitial stored for adKey; a key not in the map is ignored.
        @Override
        public void needReload(String adKey) {
            MaxInterstitialAd temp = interstitalMap.get(adKey);
            if (temp!=null){
                temp.loadAd();
            }
        }
    };

    private final MaxRewardListener rewardListener = new MaxRewardListener(){
        @Override
        public void rewardedVideoStatus(AdsStatus adsStatus, String adKey) {
            if (adsStatus == AdsStatus.ADS_OPENED) {
                adListenerProxy.onAdOpened(AdType.REWARDEDVIDEO, rewardedVideoPlacementName);
            } else if (adsStatus == AdsStatus.ADS_CLOSED) {
                // The reward flag is read from the listener at close time. onAdClosed posts the
                // rewarded event only when it is true.
                adListenerProxy.onAdClosed(AdType.REWARDEDVIDEO, rewardedVideoPlacementName, getRewardStatus());
            } else if (adsStatus == AdsStatus.ADS_CLICKED) {
                sendAdEvent(AdType.REWARDEDVIDEO, 6, rewardedVideoPlacementName, null, null);
            } else if (adsStatus == AdsStatus.ADS_OPENFAIL) {
                adListenerProxy.onAdOpenFailed(AdType.REWARDEDVIDEO, rewardedVideoPlacementName, 1, "");
            }
        }

        @Override
        public void needReload(String adKey) {
            MaxRewardedAd temp = rewardMap.get(adKey);
            if (temp!=null){
                temp.loadAd();
            }
        }
    };

    private MaxBannerListener bannerListener=new MaxBannerListener(){
        @Override
        public void bannerStatus(AdsStatus adsStatus,String adKey){
            if(adsStatus==AdsStatus.ADS_OPENED){
                adListenerProxy.onAdOpened(AdType.BANNER,bannerPlacementName);
            }else if(adsStatus==AdsStatus.ADS_CLOSED){
                BNLog.e("adKey:"+adKey);
                adListenerProxy.onAdClosed(AdType.BANNER,bannerPlacementName,false);
            }else if(adsStatus==AdsStatus.ADS_CLICKED){
                sendAdEvent(AdType.BANNER,6,bannerPlacementName,null,null);
            }else if(adsStatus==AdsStatus.ADS_OPENFAIL){
                adListenerProxy.onAdOpenFailed(AdType.BANNER,bannerPlacementName,1,"");
            }
        }

        // Reloads whichever banner is current, whatever adKey is, and does nothing after
        // destroyBanner has cleared it.
        @Override
        public void needReload(String adKey) {
            if (bannerAd!=null){
                bannerAd.loadAd();
            }
        }
    };


    /**
     * Builds adListenerProxy first so the listeners have a target, then configures and starts the
     * SDK. adListener may be null, in which case events are still tracked but not forwarded.
     */
    public void init(final Activity activity, String userId, final AdListener adListener) {
        adListenerProxy = new AdListener() {
            @Override
            public void onAdOpened(AdType adType, String placementName) {
                // Action 3 marks an open. Across the class, 1 is a request, 2 an open failure, 4 a
                // close, 5 a reward and 6 a click; sendAdEvent's event-name mapping bears this out
                // for every code except 2, which is named here.
                sendAdEvent(adType, 3, placementName, null, null);
                if (adListener != null) {
                    adListener.onAdOpened(adType, placementName);
                }
            }
            @Override
            public void onAdOpenFailed(AdType adType, String placementName, int eCode, String eMsg) {
                sendAdEvent(adType, 2, placementName, eCode, eMsg);
                if (adListener != null) {
                    adListener.onAdOpenFailed(adType, placementName, eCode, eMsg);
                }
            }

            @Override
            public void onAdClosed(AdType adType, String placementName, boolean rewardStatus) {
                sendAdEvent(adType, 4, placementName, null, null);
                // A rewarded close with the reward flag set posts two tracked events, close (4)
                // then reward (5), before the caller is told.
                if (rewardStatus && adType == AdType.REWARDEDVIDEO) {
                    sendAdEvent(adType, 5, placementName, null, null);
                }
                if (adListener != null) {
                    adListener.onAdClosed(adType, placementName, rewardStatus);
                }
            }
        };
        // In debug mode the mediation debugger is opened on every init call.
        if (DebugUtils.getInstance().isDebugMode()) {
            AppLovinSdk.getInstance(activity).showMediationDebugger();
        }
        // The provider and logging settings are applied before initializeSdk is called.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.getInstance(activity).getSettings().setVerboseLogging(DebugUtils.getInstance().isEnableLog());
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads
                String[] interstitialIds = ResourceUtil.findStringArrayByName("applovinmax_interstitial_adunits");
                // Interstitial unit i is created (i+1)*10000 ms after the SDK reports ready, so
                // three units arrive at 10, 20 and 30 seconds. During the first ten seconds the
                // map is empty and a show call finds no candidate.
                if (interstitialIds!=null&&interstitialIds.length>0){
                    for (int i = 0; i < interstitialIds.length; i++) {
                        final String interstitialUnitId = interstitialIds[i];
                        Runnable run =new Runnable(){
                            @Override
                            public void run() {
                                // Creation, listener wiring, the first load and map insertion run
                                // on the UI thread. The entry is added only if the earlier steps
                                // did not throw; a failure is logged and leaves that unit out for
                                // good.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(interstitialUnitId, activity);
                                            interstitialAd.setListener(interstitialListener);
                                            interstitialAd.loadAd();
                                            interstitalMap.put(interstitialUnitId,interstitialAd);
                                        }catch(Throwable e){
                                            e.printStackTrace();
                                            BNLog.e(e.getMessage());
                                        }
                                    }
                                });
                            }
                        };
                        RunnableHandler.postDelayed(run,(i+1)*10000);
                    }

                }

                String[] rewardIds = ResourceUtil.findStringArrayByName("applovinmax_reward_adunits");
                // Rewarded unit i starts at i*15000 ms, so the first is created right away and
                // three units arrive at 0, 15 and 30 seconds.
                if (rewardIds!=null&&rewardIds.length>0){
                    for (int i = 0; i < rewardIds.length; i++) {
                        final String rewardUnitId = rewardIds[i];
                        RunnableHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(rewardUnitId, activity);
                                            rewardedAd.setListener(rewardListener);
                                            rewardedAd.loadAd();
                                            rewardMap.put(rewardUnitId, rewardedAd);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                            BNLog.e(e.getMessage());
                                        }
                                    }
                                });
                            }
                        },i*15000);

                    }
                }
            }
        });

    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    /**
     * The placement is recorded and a request event (action 1) is posted before the unit id is
     * checked, so a missing id still yields a request followed by an open failure.
     */
    public void createBanner(Activity activity, int adWidth, String placementName, int gravity) {

        bannerPlacementName = placementName;
        sendAdEvent(AdType.BANNER, 1, placementName, null, null);
        String bannerAdUnitId = ResourceUtil.findStringByName("applovinmax_banner_adunit");
        if(TextUtils.isEmpty(bannerAdUnitId)){
            // A missing unit id is reported as an open failure through the normal path before any
            // view is created. It carries the placement name recorded above.
            bannerListener.bannerStatus(AdsStatus.ADS_OPENFAIL,"NoFoundId");
            return;
        }
        // Destroying the previous banner first keeps a single banner both on screen and in
        // bannerAd.
        destroyBanner();
        bannerAd = new MaxAdView(bannerAdUnitId, activity);
        bannerAd.setListener(bannerListener);

        // The banner_height dimension is truncated to int and passed to dpToPx as a dp count; 50
        // becomes 150 pixels on a screen of density 3.
        int heightPx = AppLovinSdkUtils.dpToPx(activity, (int)ResourceUtil.findDimenByName("banner_height"));

        // The view is full width at that height and placed by gravity inside the decor view. Its
        // content is centred horizontally and also follows the same gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        params.gravity= gravity;
        bannerAd.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        bannerAd.setGravity(Gravity.CENTER_HORIZONTAL|gravity);
        // Adding the banner to the window's decor view lays it over the activity's own views, so
        // no container is needed in the layout.
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        content.addView(bannerAd, params);
        bannerAd.loadAd();
    }
    /**
     * Destroys the SDK view, detaches it from its parent and clears the field. With no banner it
     * does nothing, so createBanner can call it unconditionally.
     */
    public void destroyBanner(){
        if (bannerAd!=null){
            bannerAd.destroy();
            ViewParent parent = bannerAd.getParent();
            if(parent!=null){
                ((ViewGroup)parent).removeView(bannerAd);
            }
            bannerAd=null;
        }
    }

    /**
     * Runs a Judger whose prepare picks a candidate, judge reports whether it is ready, win shows
     * it and lose reports an open failure.
     */
    public void showRewardedVideo(String placementName) {
        rewardedVideoPlacementName = placementName;
        new Judger(false,300,15,false) {
            @Override
            public void prepare(int phase) {
                // Each prepare advances at most two keys. With keys iterating A, B, C and
                // curRewardId at A, B is tried first. If B is not ready, C is tried: a ready C
                // becomes the choice with curRewardId C. Otherwise curRewardId falls back to B
                // while rewardedAd stays B.
                String tempRewardedId = curRewardId;
                curRewardId = getNextId(tempRewardedId,rewardMap);
                // A null id means the map is empty or the current id is absent. The previous id is
                // then kept, rewardedAd keeps its old value, and the phase-1 load and event are
                // skipped.
                if(TextUtils.isEmpty(curRewardId)){
                    curRewardId=tempRewardedId;
                    return;
                }
                rewardedAd = rewardMap.get(curRewardId);
                if(rewardedAd==null||!rewardedAd.isReady()){
                    tempRewardedId=curRewardId;
                    curRewardId = getNextId(tempRewardedId,rewardMap);
                    if(TextUtils.isEmpty(curRewardId)){
                        curRewardId=tempRewardedId;
                        return;
                    }
                    MaxRewardedAd temp = rewardMap.get(curRewardId);
                    if (temp!=null && temp.isReady()){
                        rewardedAd=temp;
                    }else{
                        curRewardId=tempRewardedId;
                    }
                }
                // Only on phase 1 is an unready candidate asked to load and a request event
                // (action 1) posted.
                if(1==phase) {
                    if (rewardedAd != null && !rewardedAd.isReady()) {
                        rewardedAd.loadAd();
                    }
                    sendAdEvent(AdType.REWARDEDVIDEO, 1, rewardedVideoPlacementName, null, null);
                }
            }

            @Override
            public boolean judge() {
                return rewardedAd!=null&&rewardedAd.isReady();
            }

            @Override
            public void win() {
                // An empty placement shows the ad without one; otherwise the placement is passed
                // to the SDK.
                if(TextUtils.isEmpty(rewardedVideoPlacementName)){
                    rewardedAd.showAd();
                }else{
                    rewardedAd.showAd(rewardedVideoPlacementName);
                }
                BNLog.d(curRewardId);

            }

            @Override
            public void lose() {
                // Routed through rewardListener, so the failure is tracked as action 2 with code
                // 1. The empty message is left out of the tracked properties.
                rewardListener.rewardedVideoStatus(AdsStatus.ADS_OPENFAIL,curRewardId);
            }
        }.start();

    }
    /**
     * Every call posts one AD_EVENT track event. Only interstitial actions 1, 3, 4 and 6 and
     * rewarded actions 1, 3, 5 and 6 also post an app event for the FB, Adjust and Firebase
     * platforms, with channel djChannelId and a token from AppEventsConfig. Banner actions, open
     * failures and rewarded closes produce only the track event. AppEventsConfig.initConfig must
     * have run before the mapped cases, since getEventToken uses its map.
     */
    private void sendAdEvent(AdType adType, int adAction, String placementName, Integer eCode, String eMsg) {
        BNLog.d("DJAD " + adType+" adAction:"+adAction+" placement:"+placementName);
        Map<String, String> properties = new ArrayMap<>();
        properties.put("adType", adType.typeName);
        // Numbers become strings, so action 3 is stored as "3". eCode is added only when given,
        // and eMsg only when non-empty.
        properties.put("adAction", adAction+"");
        properties.put("adPlacement", placementName);
        if (eCode!=null){
            properties.put("eCode", eCode+"");
        }
        if (!TextUtils.isEmpty(eMsg)) {
            properties.put("eMsg", eMsg);
        }
        SdkEventManager.postEvent(new TrackEvent.Builder().eventType(TrackEventType.AD_EVENT).properties(properties).build());
        if (adType == AdType.INTERSTITIAL && adAction == 1) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext()).
                platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.djChannelId+"").
                eventName(AppEventsConfig.event_interstitial_requested).eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_interstitial_requested)).build());

        } else if (adType == AdType.INTERSTITIAL && adAction == 3) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext()).
                platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.djChannelId+"").
                eventName(AppEventsConfig.event_interstitial_opened).eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_interstitial_opened)).build());
        } else if (adType == AdType.INTERSTITIAL && adAction == 4) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext()).
                platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.djChannelId+"").
                eventName(AppEventsConfig.event_interstitial_closed).eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_interstitial_closed)).build());
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 1) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext()).
                platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.djChannelId+"").
                eventName(AppEventsConfig.event_rewardedvideo_requested).eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_rewardedvideo_requested)).build());
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 3) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext()).
                platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.djChannelId+"").
                eventName(AppEventsConfig.event_rewardedvideo_opened).eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_rewardedvideo_opened)).build());
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 5) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext()).
                platforms("FB,Adjust,Firebase")
                .channelId(AppEventsConfig.djChannelId+"").
                eventName(AppEventsConfig.event_rewardedvideo_rewarded).eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_rewardedvideo_rewarded)).build());
        } else if (adType == AdType.INTERSTITIAL && adAction == 6) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext()).
                    platforms("FB,Adjust,Firebase")
                    .channelId(AppEventsConfig.djChannelId+"").
                            eventName(AppEventsConfig.event_interstitial_clicked).eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_interstitial_clicked)).build());
        } else if (adType == AdType.REWARDEDVIDEO && adAction == 6) {
            SdkEventManager.postEvent(new AppEventsEvent.Builder().context(ContextUtil.getApplicationContext()).
                    platforms("FB,Adjust,Firebase")
                    .channelId(AppEventsConfig.djChannelId+"").
                            eventName(AppEventsConfig.event_rewardedvideo_clicked).eventToken(AppEventsConfig.getEventToken(AppEventsConfig.event_rewardedvideo_clicked)).build());
        }
    }
    /**
     * Same selection and show flow as showRewardedVideo, with different Judger arguments.
     */
    public void showInterstitial(String placementName){
        interstitialPlacementName =placementName;
        new Judger(false,300,8,false) {
            @Override
            public void prepare(int phase) {
                String tempInterstitalId=curInterstitalId;
                curInterstitalId = getNextId(tempInterstitalId,interstitalMap);
                if(TextUtils.isEmpty(curInterstitalId)){
                    curInterstitalId=tempInterstitalId;
                    return;
                }
                interstitialAd = interstitalMap.get(curInterstitalId);
                // Unlike the rewarded path, a second key is tried only when the first candidate is
                // present and not ready.
                if(interstitialAd!=null&&!interstitialAd.isReady()){
                   tempInterstitalId=curInterstitalId;
                    curInterstitalId = getNextId(tempInterstitalId,interstitalMap);
                    if(TextUtils.isEmpty(curInterstitalId)){
                        curInterstitalId=tempInterstitalId;
                        return;
                    }
                    MaxInterstitialAd temp = interstitalMap.get(curInterstitalId);
                    if (temp!=null && temp.isReady()){
                        interstitialAd=temp;
                    }else{
                        curInterstitalId=tempInterstitalId;
                    }
                }
                if(1==phase) {
                    if (interstitialAd != null && !interstitialAd.isReady()) {
                        interstitialAd.loadAd();
                    }
                    sendAdEvent(AdType.INTERSTITIAL, 1, interstitialPlacementName, null, null);
                }
            }

            @Override
            public boolean judge() {
                return interstitialAd!=null&&interstitialAd.isReady();
            }

            @Override
            public void win() {
                if(TextUtils.isEmpty(interstitialPlacementName)){
                    interstitialAd.showAd();
                }else{
                    interstitialAd.showAd(interstitialPlacementName);
                }
            }

            @Override
            public void lose() {
                // Routed through interstitialListener, so the failure is tracked as action 2 with
                // code 1 and forwarded as onAdOpenFailed.
                interstitialListener.interstitalStatus(AdsStatus.ADS_OPENFAIL,curInterstitalId);

            }
        }.start();
    }

    /**
     * 获取下一个key，到末尾时回到第一个
     */
    public String getNextId(String current, Map<String,?> map){
        // Keys follow the map's iteration order. With keys iterating A, B, C, a null or empty
        // current gives A, B gives C, C wraps to A, and a current not in the map gives null, as
        // does an empty or null map.
        if (map==null||map.size()<=0){
            return null;
        }
        Iterator<String> iterator = map.keySet().iterator();
        if(TextUtils.isEmpty(current)){
            if(iterator.hasNext()){
               return iterator.next();
            }else{
                return null;
            }
        }
        // temp remembers the first key so that the last key can wrap around to it.
        String temp="";
        while (iterator.hasNext()){
            String next = iterator.next();
            if(TextUtils.isEmpty(temp)){
                temp=next;
            }
            if(next.equals(current)){
                if(iterator.hasNext()){
                    return iterator.next();
                }else{
                    return temp;
                }
            }
        }
        return null;
    }
}
