/*
 * Holds the event names and channel id used when posting app events, plus a map from event name to
 * token. initConfig fills the map from a string array resource read as name/token pairs.
 * getEventToken fills any gaps lazily from a string resource named after the event and caches the
 * result.
 */
package com.garlerex.appevents.constant;

import androidx.collection.ArrayMap;

import com.garlerex.core.common.util.ResourceUtil;

/**
 * 用户事件配置
 */
public class AppEventsConfig {
    /**
     * Sent as a string, for example "1000", as the channel id of each app event the ad manager
     * posts.
     */
    public static int djChannelId =1000;
    /**
     * Replaces the map with an empty one, so tokens cached earlier are dropped. It must run before
     * getEventToken, which assumes the map exists. When the resource array is missing or empty,
     * the map stays empty.
     */
    public static  void initConfig(){
        adjust_events_tokens=new ArrayMap<>();
        String[] arr = ResourceUtil.findStringArrayByName("n_days_login");
        if(arr==null||arr.length==0){
            return;
        }
        // 资源数组按 事件名, token 成对排列
        for (int i = 0; i < arr.length; i+=2) {
            adjust_events_tokens.put(arr[i],arr[i+1]);
        }
    }


    public static final String event_guestLogin = "guest_login";

    public static final String event_registration = "registration";

    public static final String event_iap_users = "iap_users";

    public static final String event_iap_events = "iap_events";

    public static final String event_openscreen_requested = "openscreen_requested";

    public static final String event_openscreen_open = "openscreen_open";

    public static final String event_openscreen_close = "openscreen_close";

    public static final String event_interstitial_requested = "interstitial_requested";

    public static final String event_interstitial_opened = "interstitial_opened";

    public static final String event_interstitial_closed = "interstitial_closed";

    public static final String event_interstitial_clicked = "interstitial_clicked";

    public static final String event_rewardedvideo_requested = "rewardedvideo_requested";

    public static final String event_rewardedvideo_opened = "rewardedvideo_opened";

    public static final String event_rewardedvideo_rewarded = "rewardedvideo_rewarded";

    public static final String event_rewardedvideo_clicked = "rewardedvideo_clicked";

    public static final String PT_ADJUST_FLAG="Adjust";

    public static ArrayMap<String,String> adjust_events_tokens;

    /**
     * For n = 3 this gives "day3_login".
     */
    public static String buildNDaysLoginEventName(int n){
        return "day"+n+"_login";
    }

    /**
     * Whatever the lookup returns is stored, even an empty result, so each name is read from
     * resources at most once until initConfig runs again.
     */
    public static String getEventToken(String eventName) {
        if(!adjust_events_tokens.containsKey(eventName)){
            adjust_events_tokens.put(eventName, ResourceUtil.findStringByName(eventName));
        }
        return adjust_events_tokens.get(eventName);
    }
}
