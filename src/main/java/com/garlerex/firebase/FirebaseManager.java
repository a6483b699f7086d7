/*
 * Routes SDK events into Firebase Analytics and Messaging through one singleton that subscribes
 * itself to SdkEventManager when it is first created. Lifecycle events start remote config when
 * the application is created. When the game activity is created, they create the analytics
 * instance and request a messaging token. Role updates become login or level_up events, app events
 * flagged for Firebase are logged with their fields, and SDK results set the analytics user id or
 * log init success or failure. Shared state is the lazily created analytics instance, the last
 * seen role and a cached BasicInfo. Every logging path returns early when no analytics instance is
 * available.
 */
package com.garlerex.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garlerex.core.common.constant.InitStatusCode;
import com.garlerex.core.common.constant.LifecycleEventType;
import com.garlerex.core.common.entity.BasicInfo;
import com.garlerex.core.common.entity.RoleInfo;
import com.garlerex.core.common.event.AppEventsEvent;
import com.garlerex.core.common.event.LifecycleEvent;
import com.garlerex.core.common.event.SdkEvent;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.UpdateRoleInfoEvent;
import com.garlerex.core.common.event.init.ReqInitResultEvent;
import com.garlerex.core.common.event.login.SdkAccountResultEvent;
import com.garlerex.core.common.util.BNLog;
import com.garlerex.core.common.util.ContextUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirebaseManager {

    /**
     * Last role seen by onUpdateRoleInfoEvent; it decides between login and level_up and feeds the
     * role fields in setUserProperty.
     */
    private RoleInfo mRoleInfo;
    private FirebaseAnalytics mFirebaseAnalytics;
    private BasicInfo basicInfo;


    public static FirebaseManager getInstance() {
        return FirebaseManagerHolder.FIREBASE_MANAGER;
    }

    /**
     * Registration happens here, so no event handler below runs until something first calls
     * getInstance.
     */
    private FirebaseManager() {
        //注册事件
        SdkEventManager.register(this);
    }

    private static class FirebaseManagerHolder {
        private static final FirebaseManager FIREBASE_MANAGER = new FirebaseManager();
    }

    /**
     * Only the first call uses its activity argument to create the instance; later calls return
     * the cached one whatever activity they pass.
     */
    private FirebaseAnalytics getFirebaseAnalytics(Activity activity) {
        if (mFirebaseAnalytics == null) {
            synchronized (this) {
                if (mFirebaseAnalytics == null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                }
            }
        }
        return mFirebaseAnalytics;
    }

    /**
     * The token is only written to the log. Task failures are logged as a warning, and exceptions
     * thrown while starting the request are caught and printed.
     */
    public void getFirebaseToken() {
        try {
            // Get token
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.w("BNLog", "getFirebaseToken failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            // Log
                            Log.d("BNLog", "Firebase token:" + token);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 生命周期回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType lifecycleEventType = event.getLifecycleEventType();
        // Lifecycle types other than these two are ignored.
        switch (lifecycleEventType) {
            case onApplicationCreate:
                FRCHelper.getInstance().init(event.getApplication());
                break;
            case onGameActivityCreate:
                getFirebaseAnalytics(event.getActivity());
                getFirebaseToken();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {
        RoleInfo roleInfo = event.getRoleInfo();
        if (roleInfo == null) {
            return;
        }
        String eName = null;
        // No previous role, or a different platformUId, counts as a login. Same platformUId with a
        // higher level counts as level_up: level 5 then 7 sends level_up, while 5 then 5 sends
        // nothing.
        if (mRoleInfo == null || !mRoleInfo.getPlatformUId().equals(roleInfo.getPlatformUId())) {
            eName = "login";//登录
        } else {
            if (mRoleInfo.getRoleLevel() < roleInfo.getRoleLevel()) {
                eName = "level_up";//升级
            }
        }
        // Stored before the empty-name return, so the next comparison uses the latest role even
        // when no event is sent.
        mRoleInfo = roleInfo;
        if (TextUtils.isEmpty(eName)) return;
        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.setUserProperty("platformUId", roleInfo.getPlatformUId());
        firebaseAnalytics.setUserProperty("serverId", roleInfo.getServerId());
        firebaseAnalytics.setUserProperty("roleId", roleInfo.getRoleId());
        firebaseAnalytics.setUserProperty("roleCreateTime", roleInfo.getRoleCTime() + "");
        Bundle param = new Bundle();
        param.putString("platformUId", roleInfo.getPlatformUId());
        param.putString("serverId", roleInfo.getServerId());
        param.putString("roleId", roleInfo.getRoleId());
        param.putString("roleCreateTime", roleInfo.getRoleCTime() + "");
        // Login time is the handling time in epoch milliseconds, not a value from the role.
        param.putString("roleLoginTime", System.currentTimeMillis() + "");
        param.putString("lv", roleInfo.getRoleLevel() + "");
        param.putString("vipLv", roleInfo.getVipLevel() + "");

        // sendFirebaseEvent also adds the device fields to this bundle and as user properties
        // before logging.
        sendFirebaseEvent(eName, param);
    }

    /**
     * Writes the same four device values as user properties and as bundle entries; either target
     * may be null and is then skipped.
     */
    private void setDeviceProperties(FirebaseAnalytics firebaseAnalytics, Bundle bundle) {
        if (basicInfo == null) {
            basicInfo = BasicInfo.getInstance();
        }
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setUserProperty("osVersion", basicInfo.getOsVersion());
            firebaseAnalytics.setUserProperty("phoneModel", basicInfo.getModel());
            firebaseAnalytics.setUserProperty("channelId", basicInfo.getChannelId() + "");
            firebaseAnalytics.setUserProperty("packageName", basicInfo.getPackageName());
        }
        if (bundle != null) {
            bundle.putString("osVersion", basicInfo.getOsVersion());
            bundle.putString("phoneModel", basicInfo.getModel());
            bundle.putString("channelId", basicInfo.getChannelId() + "");
            bundle.putString("packageName", basicInfo.getPackageName());
        }
    }

    /**
     * A null map sets nothing. Device properties go first, then role properties if a role is
     * known, then the caller's entries. A caller key such as "serverId" therefore overrides the
     * role value, and an empty map still sets the device and role properties.
     */
    public void setUserProperty(Map<String, String> properties) {
        if (properties != null) {
            FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());
            if (firebaseAnalytics == null) return;
            if (basicInfo == null) {
                basicInfo = BasicInfo.getInstance();
            }
            firebaseAnalytics.setUserProperty("osVersion", basicInfo.getOsVersion());
            firebaseAnalytics.setUserProperty("phoneModel", basicInfo.getModel());
            firebaseAnalytics.setUserProperty("channelId", basicInfo.getChannelId() + "");
            firebaseAnalytics.setUserProperty("packageName", basicInfo.getPackageName());
            if (mRoleInfo != null) {
                firebaseAnalytics.setUserProperty("platformUId", mRoleInfo.getPlatformUId());
                firebaseAnalytics.setUserProperty("serverId", mRoleInfo.getServerId());
                firebaseAnalytics.setUserProperty("roleId", mRoleInfo.getRoleId());
                firebaseAnalytics.setUserProperty("roleCreateTime", mRoleInfo.getRoleCTime() + "");
            }
            for (Map.Entry<String, String> kv : properties.entrySet()) {
                firebaseAnalytics.setUserProperty(kv.getKey(), kv.getValue());
            }
        }
    }

    /**
     * A null bundle is replaced by an empty one. Device fields are put after the caller's entries,
     * so a caller-supplied "channelId" is overwritten by BasicInfo's value.
     */
    public void sendFirebaseEvent(String eventName, Bundle bundle) {
        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());
        if (firebaseAnalytics == null) return;
        if (bundle == null) {
            bundle = new Bundle();
        }
        setDeviceProperties(firebaseAnalytics, bundle);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventsEvent(AppEventsEvent event) {
        String platforms = event.getPlatforms();
        String channelId = event.getChannelId();
        String userId = event.getUserId();
        String roleId = event.getRoleId();
        String eventName = event.getEventName();
        String orderId = event.getOrderId();
        String amount = event.getAmount();
        String currency = event.getCurrencyCode();
        Map<String, String> extendParams = event.getExtendParams();
        // Substring test, so a platforms value like "Firebase,Other" also passes.
        if (!platforms.contains("Firebase")) {
            return;
        }
        Bundle properties = new Bundle();
        if (!TextUtils.isEmpty(channelId)) {
            properties.putString("channelId", channelId);
        }
        if (!TextUtils.isEmpty(userId)) {
            properties.putString("platformUId", userId);
        }
        if (!TextUtils.isEmpty(roleId)) {
            properties.putString("roleId", roleId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            properties.putString("orderId", orderId);
        }
        if (!TextUtils.isEmpty(amount)) {
            properties.putString("amount", amount);
        }
        if (!TextUtils.isEmpty(currency)) {
            properties.putString("currencyCode", currency);
        }
        // Extend params are put after the fixed fields, so an extend key "amount" replaces the
        // event's amount. The logged text joins pairs with no separator, e.g. a:1b:2. Unlike
        // sendFirebaseEvent, no device fields are added on this path.
        if (extendParams != null && !extendParams.isEmpty()) {
            StringBuilder strBuilder = new StringBuilder();
            for (Map.Entry<String, String> kv : extendParams.entrySet()) {
                strBuilder.append(kv.getKey());
                strBuilder.append(":");
                strBuilder.append(kv.getValue());
                properties.putString(kv.getKey(), kv.getValue());
            }
            BNLog.d(strBuilder.toString());
        }

        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());
        if (firebaseAnalytics == null) return;
        firebaseAnalytics.logEvent(eventName, properties);
    }

    /**
     * sdk事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        // LOGIN_RES and INIT_RES events are cast to SdkAccountResultEvent and ReqInitResultEvent,
        // so they must carry those types; other event types are ignored.
        switch (event.getEventType()) {
            case LOGIN_RES:
                SdkAccountResultEvent sdkAccountResultEvent = (SdkAccountResultEvent) event;
                String platformUId = sdkAccountResultEvent.getPlatformUId();
                FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(ContextUtil.getCurrentActivity());
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.setUserId(platformUId);
                }
                break;
            case INIT_RES:
                ReqInitResultEvent initResultEvent = (ReqInitResultEvent) event;
                // Any result code other than the SUCCESS code, including unknown ones, logs
                // sdkInitFail.
                if (initResultEvent.getRes().getCode() == InitStatusCode.SUCCESS.getCode()) {
                    sendFirebaseEvent("sdkInitSuccess", null);
                }else {
                    sendFirebaseEvent("sdkInitFail", null);
                }
                break;
        }
    }
}
