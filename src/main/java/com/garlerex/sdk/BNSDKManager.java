/*
 * Connects a game to ad, account, payment, share, lifecycle and remote-config services, mostly by
 * posting events to SdkEventManager and receiving result events back through @Subscribe methods on
 * the main thread. init stores the game's SdkListener, wraps the ad listener, starts MAX on the
 * main queue, reports success after a 300 ms delay and then calls login. login builds a fixed
 * local RoleInfo, and pay needs that RoleInfo before it can run. Init and login failures set
 * needInit or needLogin; the retry dialogs and the next resume of the game activity read those
 * flags and retry. The game activity's lifecycle callbacks are forwarded as LifecycleEvent posts.
 */
package com.garlerex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlerex.appevents.AppEventsManager;
import com.garlerex.appevents.constant.AppEventsConfig;
import com.garlerex.applovinmax.ApplovinMaxManager;
import com.garlerex.core.common.constant.AccountStatusCode;
import com.garlerex.core.common.constant.AdType;
import com.garlerex.core.common.constant.CreateOrderStatusCode;
import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.constant.InitStatusCode;
import com.garlerex.core.common.constant.LifecycleEventType;
import com.garlerex.core.common.constant.NotifyServerStatusCode;
import com.garlerex.core.common.constant.PayStatusCode;
import com.garlerex.core.common.constant.PlatformDef;
import com.garlerex.core.common.constant.ShareStatusCode;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.entity.BasicInfo;
import com.garlerex.core.common.entity.PaymentInfo;
import com.garlerex.core.common.entity.RoleInfo;
import com.garlerex.core.common.entity.SdkPaymentInfo;
import com.garlerex.core.common.event.LifecycleEvent;
import com.garlerex.core.common.event.SdkEvent;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.ShareEvent;
import com.garlerex.core.common.event.ShareResultEvent;
import com.garlerex.core.common.event.UpdateRoleInfoEvent;
import com.garlerex.core.common.event.init.ReqInitEvent;
import com.garlerex.core.common.event.login.SdkAccountEvent;
import com.garlerex.core.common.event.login.SdkAccountResultEvent;
import com.garlerex.core.common.event.login.ThirdAccountEvent;
import com.garlerex.core.common.event.login.ThirdAccountResultEvent;
import com.garlerex.core.common.event.pay.SdkPayEvent;
import com.garlerex.core.common.event.pay.SdkPayResultEvent;
import com.garlerex.core.common.share.ShareObject;
import com.garlerex.core.common.util.BNLog;
import com.garlerex.core.common.util.BNUtils;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.NetworkUtils;
import com.garlerex.core.common.util.ResourceUtil;
import com.garlerex.core.common.util.RunnableHandler;
import com.garlerex.core.common.util.SharedPreferencesUtils;
import com.garlerex.core.common.util.TimeUtils;
import com.garlerex.core.entrance.GarleRexSdk;
import com.garlerex.core.entrance.listener.AdListener;
import com.garlerex.core.entrance.listener.SdkListener;
import com.garlerex.core.widget.BNAlertDialog;
import com.garlerex.core.widget.BNDialog;
import com.garlerex.core.widget.LoadingDialog;
import com.garlerex.core.widget.SplashView;
import com.garlerex.firebase.FRCHelper;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Process-wide singleton; it is registered as ActivityLifecycleCallbacks and only reacts to
 * activities whose class is exactly GAMEACTIVITYCLAZZ, so subclasses of that activity are ignored.
 */
public class BNSDKManager extends GarleRexSdk implements Application.ActivityLifecycleCallbacks {
    private SdkListener sdkListener;   //原始的监听
    /**
     * Every callback that reaches the game goes through this proxy, which null-checks sdkListener
     * and clears needInit on init success.
     */
    private SdkListener sdkListenerProxy;
    /**
     * Volatile retry flags: needInit marks a pending init retry and needLogin a pending login
     * retry. Both are cleared just before the retry runs, so a second failure can set them again.
     */
    private volatile boolean needInit = false;
    private volatile boolean needLogin = false;
    /**
     * At most one network and one login-failure dialog is held; each dialog blocks the other from
     * appearing while it is non-null.
     */
    private BNAlertDialog networkAlertDialog;
    private BNAlertDialog loginFailedDialog;
    private BNAlertDialog exitDialog;
    /**
     * Set by updateRoleInfo, by login's delayed task and cleared by cleanup; pay refuses to run
     * while it is null.
     */
    private RoleInfo roleInfo;
    /**
     * Set true on the first game activity resume; the failure dialogs are only shown once it is
     * true, so failures before that only set the retry flags.
     */
    private boolean gameActivityResumed;
    /**
     * Wrapper built in init around the game's AdListener; the resume and dialog retry paths pass
     * this wrapper back into init.
     */
    private AdListener adListener;


    /**
     * Lazy holder idiom: the instance is created when SDKMANAGER is first loaded, which the JVM
     * does once and thread-safely.
     */
    public static BNSDKManager getInstance() {
        return SDKMANAGER.SDKMANAGER;
    }

    private static class SDKMANAGER {
        private static final BNSDKManager SDKMANAGER = new BNSDKManager();
    }

    private BNSDKManager() {
        SdkEventManager.register(this);
        sdkListenerProxy = new SdkListener() {
            @Override
            public void onInitSuccess() {
                needInit = false;
                if (sdkListener != null) {
                    try {
                        sdkListener.onInitSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Init failures become the retry dialog; nothing is forwarded to the game's onInitFail
            // from this proxy.
            @Override
            public void onInitFail(final int code, final String msg) {
                showInitFailDialog(code, msg);
            }

            // Reached from the exit dialog's positive button with code 0.
            @Override
            public void onExit(int code) {
                if (BNSDKManager.this.sdkListener != null) {
                    BNSDKManager.this.sdkListener.onExit(code);
                }
            }

            @Override
            public void onPaySuccess(String gameOrderId) {
                if (sdkListener != null) {
                    sdkListener.onPaySuccess(gameOrderId);
                }
            }

            @Override
            public void onPayFail(String gameOrderId, int code, String msg) {
                if (sdkListener != null) {
                    sdkListener.onPayFail(gameOrderId, code, msg);
                }
            }

            @Override
            public void onShareSuccess(String platform) {
                if (sdkListener != null) {
                    sdkListener.onShareSuccess(platform);
                }
            }

            @Override
            public void onShareCancel(String platform) {
                if (sdkListener != null) {
                    sdkListener.onShareCancel(platform);
                }
            }

            @Override
            public void onShareError(String platform) {
                if (sdkListener != null) {
                    sdkListener.onShareError(platform);
                }
            }
        };

    }

    /**
     * Runs when the game activity is destroyed. Posting a null role clears the role for
     * subscribers, and the exit dialog is dropped so a later showExitDialog is not blocked by the
     * exitDialog guard.
     */
    private void cleanup(Activity activity) {
        updateRoleInfo(null);
        if (exitDialog != null) {
            exitDialog.dismissDialog();
            exitDialog = null;
        }
    }

    /**
     * Never null because the constructor assigns the proxy, so callers get the null-checking
     * wrapper, not the raw listener.
     */
    private SdkListener getSdkListener() {
        return this.sdkListenerProxy;
    }

    /**
     * Both ad hooks are empty here but are still called from the resume and pause callbacks, so a
     * subclass can override them.
     */
    @Override
    protected void resumeAd(Activity activity) {

    }

    @Override
    protected void pauseAd(Activity activity) {

    }

    /**
     * The inner listener only adds a null check, so a null splashFinishListener is allowed.
     */
    @Override
    public void showSplashView(Activity activity,final SplashView.SplashFinishListener splashFinishListener) {
        SplashView.showSplashView(activity, new SplashView.SplashFinishListener() {
            @Override
            public void onFinish() {
                if(splashFinishListener != null)
                    splashFinishListener.onFinish();
            }
        });
    }



    /**
     * Order matters: the listeners are stored first so the failure path and later retries can use
     * them, then network is checked, then MAX is started, success is reported after 300 ms and
     * login is queued. Success is reported from the timer and does not wait for the MAX result.
     */
    @Override
    public void init(Activity activity, SdkListener listener,AdListener pAdListener) {
        this.sdkListener = listener;
        // The wrapper hides the LoadingDialog that showRewardedVideo and showInterstitial open, on
        // both open failure and close; onAdOpened leaves it up.
        adListener = new AdListener() {
            @Override
            public void onAdOpened(AdType type, String placementName) {
                pAdListener.onAdOpened(type, placementName);
            }

            @Override
            public void onAdOpenFailed(AdType type, String placementName ,int code, String msg) {
                LoadingDialog.hiddenDialog();
                pAdListener.onAdOpenFailed(type, placementName,code, msg);
            }

            @Override
            public void onAdClosed(AdType type, String placementName, boolean rewarded) {
                LoadingDialog.hiddenDialog();
                pAdListener.onAdClosed(type, placementName, rewarded);
            }
        };
        // With no network the method returns before anything is initialised or logged in. The
        // proxy then sets needInit through showInitFailDialog, so the next game activity resume or
        // the dialog's retry button calls init again.
        if (!NetworkUtils.isNetworkAvaiable(activity)) {
            sdkListenerProxy.onInitFail(InitStatusCode.FAIL_NONETWORK.getCode(), InitStatusCode.FAIL_NONETWORK.getDes());
            return;
        }
        // Registers the given activity only when ContextUtil has no current one, so later
        // ContextUtil.getCurrentActivity and getGameActivity calls in this class have something to
        // return.
        if (ContextUtil.getCurrentActivity() == null) {
            ContextUtil.addActivity(activity, false);
        }

        //初始化 MAX
        SdkEventManager.postEvent(new ReqInitEvent.Builder().build());
        // MAX is initialised with the device's unique id and the wrapped ad listener, so ad
        // callbacks pass through the LoadingDialog handling above.
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                ApplovinMaxManager.getInstance().init(activity, BasicInfo.getInstance().getUniqueId(), adListener);
            }
        });

        // The 300 ms delay puts success after init has returned to the caller; onInitSuccess also
        // clears needInit.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSdkListener().onInitSuccess();
            }
        }, 300);

        // Login is started on every init, including retries from the dialog or from
        // onActivityResumed.
        this.login(activity);
    }

    /**
     * Login is local: after 300 ms it builds a fixed RoleInfo (server "1", role name "role",
     * levels 1) keyed by the device's unique id. The activity argument is not used.
     */
    @Override
    public void login(Activity activity) {
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取玩家首次登录日期
                long dt = SharedPreferencesUtils.getLong("FirstJoinDate");
                // The first-join time is kept under "FirstJoinDate"; 0 means it was never stored,
                // so the current time is saved once and reused as roleCTime on every later login.
                if (0 == dt) {
                    dt = System.currentTimeMillis();
                    SharedPreferencesUtils.setLong("FirstJoinDate", dt);
                }
                //登录成功
                roleInfo = new RoleInfo.Builder()
                        .serverId("1")
                        .serverName("1")
                        .platformUId(BasicInfo.getInstance().getUniqueId())
                        .roleId(BasicInfo.getInstance().getUniqueId())
                        .roleName("role")
                        .roleLevel(1)
                        .vipLevel(1)
                        .battleStrength(0L)
                        .roleCTime(dt)
                        .build();
                // Routes through onLoginServerSuc, then updateRoleInfo, so the roleInfo field is
                // set and an UpdateRoleInfoEvent is posted; pay works only after this runs.
                getInstance().onLoginServerSuc(roleInfo);

                //统计第N日登录，次日留存
                String eventName = AppEventsConfig.buildNDaysLoginEventName(TimeUtils.daysBetween(dt, System.currentTimeMillis()));
                // The day count since first join is turned into an event name, and only names that
                // have a token in adjust_events_tokens are sent. Example: a name for day 1 with a
                // configured token is sent on the first login that day.
                if (AppEventsConfig.adjust_events_tokens.containsKey(eventName)) {
                    //避免重复统计
                    if (SharedPreferencesUtils.getBoolean(eventName)) {
                        return;
                    }
                    // The flag is stored before sending, so each event name is sent at most once
                    // while the preference survives, even if the send fails.
                    SharedPreferencesUtils.setBoolean(eventName, true);
                    AppEventsManager.getInstance().sendAppEventsEvent(eventName, AppEventsConfig.getEventToken(eventName), null, "0", null);
                }
            }
        }, 300);
    }

    /**
     * Turns a game-level account request into a request to the third-party account module; events
     * without a platform are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkAccountEvent(SdkAccountEvent event) {
        PlatformDef platformDef = event.getPlatformDef();
        if (event.getPlatformDef() == null) {
            return;
        }
        switch (event.getEventType()) {
            // Login uses the game activity and allows cached credentials (ignoreCache false); the
            // chosen platform name is saved under LOGIN_SP_DIRECT_PLATFORM.
            case LOGIN_REQ:
                ThirdAccountEvent thirdLoginEvent = new ThirdAccountEvent.Builder(EventType.LOGIN_REQ)
                        .activity(ContextUtil.getGameActivity())
                        .fragment(null)
                        .accountPlatform(platformDef)
                        .ignoreCache(false)
                        .build();
                SdkEventManager.postEvent(thirdLoginEvent);
                SharedPreferencesUtils.setString("LOGIN_SP_DIRECT_PLATFORM", platformDef.getPlatformName());
                break;

            // Logout uses the current activity, which may differ from the game activity that login
            // uses; event types other than these two cases are ignored.
            case LOGOUT_REQ:

                ThirdAccountEvent thirdLogoutEvent = new ThirdAccountEvent.Builder(EventType.LOGOUT_REQ)
                        .activity(ContextUtil.getCurrentActivity())
                        .accountPlatform(platformDef)
                        .build();
                SdkEventManager.postEvent(thirdLogoutEvent);
                break;
        }
    }

    /**
     * Maps third-party results back onto SDK account results. AUTHFAIL and CANCEL both become a
     * LOGIN_RES carrying the original result, LOGOUT_SUCCESS becomes LOGOUT_RES, and any other
     * status posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdLoginResultEvent(ThirdAccountResultEvent event) {
        BaseResult res = event.getRes();
        switch (AccountStatusCode.fromStatusCode(res.getCode())) {
            case AUTHFAIL:
                sendLoginFailEvent(res);
                break;
            case CANCEL:
                sendLoginFailEvent(res);
                break;
            case LOGOUT_SUCCESS:
                sendLogoutSuccessEvent(res);
                break;
        }
    }

    /**
     * The BaseResult is passed through unchanged, so subscribers see the third-party code and
     * message.
     */
    private void sendLoginFailEvent(BaseResult res) {
        SdkAccountResultEvent accountEvent = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                .res(res)
                .build();
        SdkEventManager.postEvent(accountEvent);
    }

    private void sendLogoutSuccessEvent(BaseResult res) {
        SdkAccountResultEvent accountEvent = new SdkAccountResultEvent.Builder(EventType.LOGOUT_RES)
                .res(res)
                .build();
        SdkEventManager.postEvent(accountEvent);

    }

    /**
     * Single place where the role changes; the create-role and login-server callbacks both route
     * through it. A non-null role missing platform UId, server id or role id makes
     * sendUpdateRoleInfoEvent throw.
     */
    @Override
    public void updateRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        sendUpdateRoleInfoEvent(roleInfo);
    }

    @Override
    public void onCreateRoleSuc(RoleInfo roleInfo) {
        updateRoleInfo(roleInfo);
    }

    @Override
    public void onCreateRoleFail(String channel, String roleId) {

    }

    @Override
    public void onLoginServerSuc(RoleInfo roleInfo) {
        updateRoleInfo(roleInfo);
    }

    @Override
    public void onLoginServerFail(String channel, String msg) {

    }

    /**
     * Returns with only a log entry when no role is set, for example within 300 ms of login or
     * after the game activity was destroyed; the game gets no onPayFail in that case.
     */
    @Override
    public void pay(final Activity activity, SdkPaymentInfo sdkPaymentInfo, String payChannelName) {

        if (roleInfo == null) {
            BNLog.e("roleInfo is null, make sure you had call the updateRoleInfo method when user login");
            return;
        }
        // Merges the game's order data with the current role. The channel name "googlepay" gives
        // payChannelId 101; any other name, including null, gives 103.
        PaymentInfo paymentInfo = new PaymentInfo.Builder()
                .productCode(sdkPaymentInfo.getProductCode())
                .gameOrderId(sdkPaymentInfo.getGameOrderId())
                .gameExt(sdkPaymentInfo.getGameExt())
                .platformUId(roleInfo.getPlatformUId())
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .amount(sdkPaymentInfo.getAmount())
                .currency(sdkPaymentInfo.getCurrency())
                .payChannelId("googlepay".equals(payChannelName) ? 101 : 103)
                .build();
        // The pay module answers with a PAY_RES SdkEvent, which onSdkEvent turns into onPaySuccess
        // or onPayFail.
        SdkPayEvent payEvent = new SdkPayEvent.Builder()
                .platform(payChannelName)
                .activity(activity)
                .roleInfo(roleInfo)
                .paymentInfo(paymentInfo)
                .build();
        SdkEventManager.postEvent(payEvent);
    }

    /**
     * The share platform comes from the ShareObject itself; the SHARE_RES answer is handled in
     * onSdkEvent.
     */
    @Override
    public void share(final Activity activity, ShareObject shareObject) {
        ShareEvent shareEvent = new ShareEvent.Builder()
                .platform(shareObject.getSharePlatform())
                .activity(activity)
                .shareObject(shareObject)
                .build();
        SdkEventManager.postEvent(shareEvent);

    }

    /**
     * Passes a null locale string, so ResourceUtil picks the locale when the base context is
     * wrapped.
     */
    @Override
    public Context attachBaseContext(Context base) {
        return changeLocale(base, null);
    }

    public Context changeLocale(Context base, String localeString) {
        return ResourceUtil.changeLocale(base,localeString);
    }

    /**
     * Forwarded for any activity, with no GAMEACTIVITYCLAZZ check, unlike the lifecycle callbacks
     * below.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameActivityResult)
                .activity(activity)
                .requestCode(requestCode)
                .resultCode(resultCode)
                .data(data)
                .build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    /**
     * Activity lifecycle callbacks post a LifecycleEvent only for the exact game activity class,
     * so SDK activities and dialogs do not trigger them.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityCreate)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityStart)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume is where failed init or login is retried, for example after the user comes back
        // from Wi-Fi settings.
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            // Enables the failure dialogs from here on.
            gameActivityResumed = true;
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityResume)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
            resumeAd(activity);

            // The old network dialog is closed before any retry, so a new failure can show a fresh
            // dialog without being blocked.
            if (networkAlertDialog != null) {
                networkAlertDialog.dismissDialog();
                networkAlertDialog = null;
            }

            // The flag is cleared before init so that a new failure inside init can set it again.
            if (needInit) {
                needInit = false;
                init(activity, sdkListener,adListener);
            }

            if (loginFailedDialog != null) {
                loginFailedDialog.dismissDialog();
                loginFailedDialog = null;
            }
            // Runs after the init retry; init already calls login, so both retries can queue a
            // login when both flags were set.
            if (needLogin) {
                needLogin = false;
                login(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityPause)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
            pauseAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityStop)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Tear-down order: the banner is destroyed first, then the destroy event is posted, then
     * cleanup clears the role and the exit dialog.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (GAMEACTIVITYCLAZZ == activity.getClass()) {
            destroyBanner();
            LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                    .lifecycleEventType(LifecycleEventType.onGameActivityDestroy)
                    .activity(activity)
                    .build();
            SdkEventManager.postEvent(lifecycleEvent);
            // Because cleanup posts a null role, pay returns early until login runs again.
            cleanup(activity);
        }
    }

    /**
     * Forwarded for any activity, like onActivityResult, so permission modules get every result.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onRequestPermissionsResult)
                .activity(activity)
                .requestCode(requestCode)
                .permissions(permissions)
                .grantResults(grantResults)
                .build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    /**
     * Turns pay and share results from the bus into SdkListener calls through the proxy. Other
     * event types fall through the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        if (getSdkListener() == null) {
            return;
        }
        switch (event.getEventType()) {
            case PAY_RES:

                SdkPayResultEvent resultEvent = (SdkPayResultEvent) event;
                // Success when payment and server notification both succeeded, or when payment
                // reports FINISH on its own. Example: payment SUCCESS with notify failing goes to
                // the failure branch.
                if ((PayStatusCode.SUCCESS.getCode() == resultEvent.getPaymentResult().getCode()
                        && NotifyServerStatusCode.SUCCESS.getCode() == resultEvent.getNotifyServerResult().getCode())
                        || PayStatusCode.FINISH.getCode() == resultEvent.getPaymentResult().getCode()) {// 得到支付成功：
                    getSdkListener().onPaySuccess(resultEvent.getPaymentInfo().getGameOrderId());
                } else {//支付失败
                    int code;
                    String msg;
                    // The first failing stage supplies the code and message: order creation if it
                    // is neither SUCCESS nor NULL, else payment if it is neither SUCCESS nor NULL,
                    // else the notify result. Example: order SUCCESS and payment NULL take the
                    // notify branch.
                    if (CreateOrderStatusCode.SUCCESS.getCode() != resultEvent.getCreateOrderResult().getCode()
                            && CreateOrderStatusCode.NULL.getCode() != resultEvent.getCreateOrderResult().getCode()) {//创建订单失败
                        code = resultEvent.getCreateOrderResult().getCode();
                        msg = resultEvent.getCreateOrderResult().getMsg();
                    } else if (PayStatusCode.SUCCESS.getCode() != resultEvent.getPaymentResult().getCode()
                            && PayStatusCode.NULL.getCode() != resultEvent.getPaymentResult().getCode()) {//支付失败
                        code = resultEvent.getPaymentResult().getCode();
                        msg = resultEvent.getPaymentResult().getMsg();
                    } else {//通知服务器失败
                        code = resultEvent.getNotifyServerResult().getCode();
                        msg = resultEvent.getNotifyServerResult().getMsg();
                    }

                    BNLog.d("PAY_RES: code:" + code + " msg" + msg);
                    getSdkListener().onPayFail(resultEvent.getPaymentInfo().getGameOrderId(), code, msg);
                }
                break;

            // SUCCESS, CANCEL and FAIL map to the three share callbacks; any other code calls none
            // of them.
            case SHARE_RES:
                ShareResultEvent shareResultEvent = (ShareResultEvent) event;
                if (ShareStatusCode.SUCCESS.getCode() == shareResultEvent.getRes().getCode()) {// 得到分享成功：
                    getSdkListener().onShareSuccess(shareResultEvent.getPlatform());
                } else if (ShareStatusCode.CANCEL.getCode() == shareResultEvent.getRes().getCode()) {//取消
                    getSdkListener().onShareCancel(shareResultEvent.getPlatform());
                } else if (ShareStatusCode.FAIL.getCode() == shareResultEvent.getRes().getCode()) {//分享失败
                    getSdkListener().onShareError(shareResultEvent.getPlatform());
                }
                break;
        }
    }

    /**
     * Always marks init as pending, even when no dialog can be shown, so the next game activity
     * resume retries.
     */
    private void showInitFailDialog(final int code, final String msg) {
        needInit = true;
        // Shown only after the game activity has resumed and while no login dialog is up, so the
        // two retry dialogs never stack.
        if (gameActivityResumed && loginFailedDialog == null) {
            if (networkAlertDialog != null) {
                networkAlertDialog.dismissDialog();
                networkAlertDialog = null;
            }
            // The caller's message is used only for the no-network code when it is non-empty;
            // otherwise the resource string tips_init_failed is shown. The buttons are retry and
            // go to Wi-Fi settings.
            networkAlertDialog = BNAlertDialog.newInstance((code == InitStatusCode.FAIL_NONETWORK.getCode() && !TextUtils.isEmpty(msg)) ? msg : ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_failed"),
                    ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_try"),
                    ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_towifi"), new BNDialog.DialogListener() {
                // Retry runs init right away and then any pending login; init itself also calls
                // login.
                @Override
                public void onDialogPositiveClick(DialogInterface dialogInterface) {
                    needInit = false;
                    networkAlertDialog = null;
                    init(ContextUtil.getGameActivity(), sdkListener,adListener);
                    if (needLogin) {
                        needLogin = false;
                        login(ContextUtil.getCurrentActivity());
                    }
                }

                @Override
                public void onDialogNegativeClick(DialogInterface dialogInterface) {
                    // needInit stays true so that returning from Wi-Fi settings triggers init
                    // through onActivityResumed.
                    needInit = true;
                    networkAlertDialog = null;
                    NetworkUtils.toWifiSettings(ContextUtil.getCurrentActivity());
                }
            });
            networkAlertDialog.setCancelable(false);
            networkAlertDialog.showDialog(ContextUtil.getGameActivity());

        }
    }


    /**
     * Mirror of showInitFailDialog for login: it sets needLogin, and it is shown only when the
     * game activity has resumed and no network dialog is up.
     */
    private void showLoginFailDialog(final int code, final String msg) {
        needLogin = true;
        if (gameActivityResumed && networkAlertDialog == null) {
            if (loginFailedDialog != null) {
                loginFailedDialog.dismissDialog();
                loginFailedDialog = null;
            }
            loginFailedDialog = BNAlertDialog.newInstance((code == InitStatusCode.FAIL_NONETWORK.getCode() && !TextUtils.isEmpty(msg)) ? msg : ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_login_failed"),
                    ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_try"),
                    ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_towifi"), new BNDialog.DialogListener() {
                @Override
                public void onDialogPositiveClick(DialogInterface dialogInterface) {
                    needLogin = false;
                    loginFailedDialog = null;
                    login(ContextUtil.getCurrentActivity());
                }

                @Override
                public void onDialogNegativeClick(DialogInterface dialogInterface) {
                    // Before opening settings, a pending init is started at once, and needLogin is
                    // kept true so login retries on the next resume.
                    if (needInit) {
                        needInit = false;
                        init(ContextUtil.getGameActivity(), sdkListener,adListener);
                    }
                    needLogin = true;
                    loginFailedDialog = null;
                    NetworkUtils.toWifiSettings(ContextUtil.getGameActivity());
                }
            });
            loginFailedDialog.setCancelable(false);
            loginFailedDialog.showDialog(ContextUtil.getGameActivity());

        }
    }

    /**
     * The method returns without showing anything while a loading dialog is visible, when the
     * activity is null or finishing, or when an exit dialog already exists.
     */
    @Override
    public void showExitDialog(final Activity activity) {
        if (LoadingDialog.isShowing()) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A non-null exitDialog means one is on screen; both buttons and cleanup reset it to null.
        if (exitDialog != null) {
            return;
        }
        String cancelTxt = ResourceUtil.findStringByName("dl_btn_exit_cancel");
        String okTxt = ResourceUtil.findStringByName("dl_btn_exit_ok");


        // The resource string dl_btn_exit_ok labels the positive button, which confirms the exit.
        exitDialog = BNAlertDialog.newInstance(ResourceUtil.findStringByName("tips_exit"), okTxt, cancelTxt, new BNDialog.DialogListener() {
            @Override
            public void onDialogPositiveClick(DialogInterface dialogInterface) {
                exitDialog = null;
                LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                        .lifecycleEventType(LifecycleEventType.onGameExit)
                        .activity(activity)
                        .build();
                SdkEventManager.postEvent(lifecycleEvent);
                // The onGameExit event is posted before the game is told, so subscribers see it
                // first; the proxy passes code 0 to the game listener.
                getSdkListener().onExit(0);

            }

            @Override
            public void onDialogNegativeClick(DialogInterface dialogInterface) {
                exitDialog = null;

            }
        });
        // Unlike the retry dialogs this one can be cancelled, which is why the back-press path has
        // to stay usable.
        exitDialog.setCancelable(true);
        exitDialog.showDialog(activity);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameWindowFocusChanged)
                .activity(activity)
                .hasFocus(hasFocus)
                .build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        //发送生命周期
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameActivityBackPressed)
                .activity(activity)
                .build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    /**
     * A new dialog is created on every call, with no guard like exitDialog, so repeated calls can
     * stack dialogs.
     */
    @Override
    public void rateUs(Activity activity) {
        String cancelTxt = ResourceUtil.findStringByName("dl_btn_rateus_cancel");
        String okTxt = ResourceUtil.findStringByName("dl_btn_rateus_ok");

        BNAlertDialog alertDialog = BNAlertDialog.newInstance(ResourceUtil.findStringByName("tips_rateus"), okTxt, cancelTxt, new BNDialog.DialogListener() {
            @Override
            public void onDialogPositiveClick(DialogInterface dialogInterface) {
                BNUtils.openMarketDetailPage(activity);
            }

            @Override
            public void onDialogNegativeClick(DialogInterface dialogInterface) {

            }
        });
        // Not cancelable, so the user has to choose one of the two buttons; only the positive one
        // opens the store page.
        alertDialog.setCancelable(false);
        alertDialog.showDialog(activity);
    }

    @Override
    public void trackEvent(String eventName, String eventValue, Map<String, String> values) {
        AppEventsManager.getInstance().trackEvent(eventName, eventValue, values);
    }

    @Override
    public void openMarketDetailPage(Activity activity) {
        BNUtils.openMarketDetailPage(activity);
    }

    /**
     * Remote-config lookup through FRCHelper; defVal is what FRCHelper receives as the fallback.
     * Each call is logged with its key, type, default and result.
     */
    @Override
    public Object getConfig(String key,String valueType, Object defVal) {
        Object value = FRCHelper.getInstance().getConfig(key, valueType,defVal);
        BNLog.d(" getConfig key:" + key +" valueType:"+valueType+ " defaultVal:" + defVal + " value:" + value);
        return value;
    }

    /**
     * The bundled url_privacypolicy string is the default for the remote key
     * sdk_url_privacypolicy, so remote config can replace the URL.
     */
    @Override
    public void showPrivacyPolicy(final Activity activity) {
        String urlPrivacy = ResourceUtil.findStringByName("url_privacypolicy");
        String url = (String) FRCHelper.getInstance().getConfig("sdk_url_privacypolicy", FRCHelper.STRING, urlPrivacy);
        createWebDialog(activity, url, "", null).show();
    }

    @Override
    public void showTermsOfService(final Activity activity) {
        String urltermsofservice = ResourceUtil.findStringByName("url_termsofservice");
        String uri = (String) FRCHelper.getInstance().getConfig("sdk_url_termsofservice", FRCHelper.STRING, urltermsofservice);
        createWebDialog(activity, uri, "", null).show();
    }

    /**
     * Null is allowed and is posted as-is, which is how cleanup clears the role. A non-null role
     * must have non-empty platform UId, server id and role id, or a RuntimeException is thrown and
     * no event is posted.
     */
    private void sendUpdateRoleInfoEvent(RoleInfo info) {
        if (info != null) {
            if (TextUtils.isEmpty(info.getPlatformUId()) || TextUtils.isEmpty(info.getServerId()) || TextUtils.isEmpty(info.getRoleId())) {
                throw new RuntimeException("PlatformUId 、 ServerId和RoleId不能为空");
            }
        }

        // Subscribers receive the same RoleInfo object that updateRoleInfo stored.
        UpdateRoleInfoEvent event = new UpdateRoleInfoEvent(info);
        SdkEventManager.postEvent(event);
    }
    /**
     * Shows a loading dialog over the current activity before asking MAX for the ad; the
     * adListener wrapper hides it on open failure or close.
     */
    @Override
    public void showRewardedVideo(String placementName) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.showDialog(ContextUtil.getCurrentActivity(),null,null);
                ApplovinMaxManager.getInstance().showRewardedVideo(placementName);
            }
        });
    }

    @Override
    public void showInterstitial(String placementName) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.showDialog(ContextUtil.getCurrentActivity(),null,null);
                ApplovinMaxManager.getInstance().showInterstitial(placementName);
            }
        });
    }

    /**
     * Banner calls go through the main queue too; destroyBanner is also called on game activity
     * destroy.
     */
    @Override
    public void createBanner(Activity activity, int adWidth, String placementName, int gravity) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                ApplovinMaxManager.getInstance().createBanner(activity, adWidth, placementName, gravity);
            }
        });
    }

    @Override
    public void destroyBanner() {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                ApplovinMaxManager.getInstance().destroyBanner();
            }
        });
    }

    /**
     * Every MAX call, and the loading dialog shown with ads, goes through
     * RunnableHandler.runOnMainQueue.
     */
    private void callSdkInMainThread(Runnable r) {
        RunnableHandler.runOnMainQueue(r);
    }
}
