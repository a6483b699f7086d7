/*
 * Hosts the Unity game and links it to an ad, payment and sharing SDK through one shared
 * BNSDKManager. onCreate stores the static instance, registers this class with the manager, shows
 * a splash view and then runs SDK init. The listeners handed to init turn SDK callbacks into flag
 * changes and JSON messages for Unity's UnityMessage object. The public methods, reachable through
 * getInstance, call the manager directly or post the call to the UI thread. The ad flags gate the
 * show and ready checks, and the splash flag gates the back key.
 */
package com.dalritro.fps.gun.shoot;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import com.garlerex.core.common.constant.AdType;
import com.garlerex.core.common.entity.BasicInfo;
import com.garlerex.core.common.entity.SdkPaymentInfo;
import com.garlerex.core.common.share.ShareObject;
import com.garlerex.core.common.util.NetworkUtils;
import com.garlerex.core.common.util.ScreenUtil;
import com.garlerex.core.common.util.http.GsonUtil;
import com.garlerex.core.entrance.GarleRexSdk;
import com.garlerex.core.entrance.listener.AdListener;
import com.garlerex.core.entrance.listener.SdkListener;
import com.garlerex.core.widget.SplashView;
import com.garlerex.sdk.BNSDKManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashPermissionActivity extends UnityPlayerActivity {
    public static final String PERMISSION_NAMES = "PermissionNames";
    private static final int PERMISSIONS_REQUEST_CODE = 15887;
    private static final String firstRequestTAG = "firstRequested";
    /**
     * Set in onCreate, so getInstance returns null before the first activity is created and the
     * newest activity after that.
     */
    private static SplashPermissionActivity instance;
    public static final String EXTRA_MSG_ID = "id";
    public static final String EXTRA_MSG_URI = "uri";
    private static final String TAG = "CSSOSA";
    /**
     * Set true by onInitSuccess and false by onInitFail.
     */
    private boolean inited;
    /**
     * Stays false until the splash view reports it has finished; until then onBackPressed ignores
     * the back key.
     */
    private boolean finishSplash;
    private String[] permissionNames = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    private String gameActivityName = "com.unity3d.player.UnityPlayerActivity";
    private boolean isWaitForSettings = false;
    private boolean isRetry = false;
    private int currentScore = 0;
    private String currentNickName = "";
    private int currentLevel = 0;

    /**
     * Obtained in onCreate, so any method that uses it throws NullPointerException if it runs
     * before onCreate.
     */
    private BNSDKManager garlerexSDK;
    /**
     * Built lazily and cached by getSdkListener and getAdListener, so every init call passes the
     * same listener objects.
     */
    private SdkListener sdkListener;
    private AdListener adListener;

    public static SplashPermissionActivity getInstance() {
        return instance;
    }

    /**
     * Joins each element's toString with sep between items, e.g. {"a","b"} with "," gives "a,b";
     * an empty array gives "" and a null element throws.
     */
    private String getStringFromArray(Object[] objs, String sep) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : objs) {
            if (sb.length() > 0) {
                sb.append(sep);
            }
            sb.append(obj.toString());
        }
        return sb.toString();
    }

    /**
     * Same joining for ints, e.g. {1,2,3} with ";" gives "1;2;3".
     */
    private String getStringFromArray(int[] array, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int val : array) {
            if (sb.length() > 0) {
                sb.append(sep);
            }
            sb.append(String.valueOf(val));
        }
        return sb.toString();
    }

    /**
     * The manager is set up and full screen requested before super.onCreate builds the Unity
     * player. Because onCreate runs on the UI thread, runOnUiThread inside init executes at once,
     * so SDK init has finished when onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        garlerexSDK = BNSDKManager.getInstance();
        garlerexSDK.setGameActivityClazz(SplashPermissionActivity.class);
        garlerexSDK.requestFullScreen(this);
        super.onCreate(savedInstanceState);
        // The listener only raises finishSplash, which enables the exit dialog in onBackPressed.
        garlerexSDK.showSplashView(this, new SplashView.SplashFinishListener() {
            @Override
            public void onFinish() {
                finishSplash = true;
                Log.d(TAG, "splash finish!");
            }
        });
        instance = this;
        Log.d(TAG, "activity oncreate");
        setOnCutoutChangeListener();
        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see the newest one; nothing else
        // reacts to it here.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the banner and clears both playing flags before the Unity player is torn down.
        destroyVideo();
        super.onDestroy();
    }

    public void onGameReady() {
        garlerexSDK.onGameReady();
        Log.d(TAG, "onGameReady");
    }

    /**
     * Loads the class named by the fully qualified name, resolves it to a component, and reports
     * whether it is the base activity of any of up to 10 running tasks. A missing class or any
     * other exception is logged and gives false.
     */
    public boolean isExsitMianActivity(String packageName) {
        try {
            Intent intent = new Intent(this, Class.forName(packageName));
            ComponentName cmpName = intent.resolveActivity(getPackageManager());
            if (cmpName != null) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                    if (taskInfo.baseActivity.equals(cmpName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("JRTT", e.getMessage());
        }
        return false;
    }

    public void loadRewardedVideo() {
        // Does nothing before init or while a rewarded video is open; otherwise it only logs a
        // status message.
        if (!_isAdInitialled || _isRewardedVideoPlaying) {
            return;
        }
        printStatusMsg("请求加载视频广告.");
    }

    public void loadInterstitial() {

    }

    public void showRewardedVideo() {
        // Does nothing until init has run, then shows the fixed placement.
        if (!_isAdInitialled) {
            return;
        }

        showRewardedVideo("specifiedRewardedVideoPlacement");
        Log.d(TAG, "show reward");
    }

    public void showInterstitial() {
        showInterstitial("specifiedInterstitialPlacement");
    }

    public boolean isInterstitialReady() {
        // Here readiness means only that a network is available.
        return isNetworkConnected();
    }

    public void loadBanner() {
        Log.d(TAG, "load banner");
        // The banner spans the full screen width and is pinned to the top.
        createBanner("specifiedPlacement", Gravity.TOP);
    }

    private void destroyVideo() {
        // Flags are cleared here because the close callbacks may never arrive once the activity is
        // gone.
        destroyBanner();
        _isRewardedVideoPlaying = false;
        _isInterstitalPlaying = false;
    }

    private void printStatusMsg(String msg) {
        if (msg == null) return;
        Log.d(TAG, msg);
    }

    /**
     * Set and cleared by the AdListener callbacks and cleared by destroyVideo;
     * isRewardedVideoReady reads it.
     */
    private boolean _isRewardedVideoPlaying = false;
    /**
     * Set as soon as init has been handed to the manager, whether or not init later succeeds.
     */
    private boolean _isAdInitialled = false;
    private boolean _isInterstitalPlaying = false;

    public boolean isRewardedVideoAvailable() {
        if (!_isAdInitialled) return false;
        return isRewardedVideoReady();
    }

    public boolean isRewardedVideoReady() {
        // True only when init has run, no rewarded video is open and a network is available;
        // isRewardedVideoAvailable adds nothing beyond this.
        return _isAdInitialled && !_isRewardedVideoPlaying && isNetworkConnected();
    }

    public boolean isRewardedVideoLoading() {
        return false;
    }

    public void logEvent(String et, String param) {

    }

    // 关卡相关参数
    private int scene_id = -1;
    private int scene_lev = -1;

    /**
     * Stores the level and both scene values in fields.
     */
    public void setCustomHeader(int level, int scene_id, int scene_lev) {
        this.currentLevel = level;
        this.scene_id = scene_id;
        this.scene_lev = scene_lev;
        Map<String, Object> params = new HashMap<>();
        params.put("lev", level);
        if (scene_id > 0 && scene_lev > 0) {
            params.put("scene_id", scene_id);
            params.put("scene_lev", scene_lev);
        }

    }

    public String getConfigVersion(String key, String defValue) {
        // Asks the manager for a value, passing String's class name as the type, and casts the
        // result to String.
        return (String) garlerexSDK.getConfig(key, String.class.getName(), defValue);
    }

    /**
     * Synchronized so concurrent first calls build only one listener.
     */
    public synchronized SdkListener getSdkListener() {
        if (sdkListener == null) {
            sdkListener = new SdkListener() {
                @Override
                public void onInitSuccess() {
                    inited = true;
                    Log.d(TAG, "onInitSuccess");
                }

                @Override
                public void onInitFail(int errorCode, String errorMsg) {
                    inited = false;
                    Log.d(TAG, "onInitFail code:" + errorCode + "msg:" + errorMsg);
                }


                @Override
                public void onExit(int code) {
                    // Only code 0 closes the game; any other code is just logged.
                    if (code == 0) {
                        closeGame();
                    }
                    Log.d(TAG, "onExit:" + code);
                }

                @Override
                public void onPaySuccess(String productCode) {
                    Log.d(TAG, "onPaySuccess:" + productCode);
                }

                @Override
                public void onPayFail(String productCode, int errorCode, String errorMsg) {
                    Log.d(TAG, "onPayFail:" + productCode + " code:" + errorCode + " des:" + errorMsg);
                }

                @Override
                public void onShareSuccess(String desc) {
                    Log.d(TAG, "onShareSuccess platform:" + desc);
                }

                @Override
                public void onShareCancel(String desc) {
                    Log.d(TAG, "onShareCancel platform:" + desc);
                }

                @Override
                public void onShareError(String desc) {
                    Log.d(TAG, "onShareError platform:" + desc);
                }
            };
        }
        return sdkListener;
    }

    /**
     * Synchronized like getSdkListener. Rewarded and interstitial callbacks update a playing flag
     * and send Unity a JSON event; any other ad type is only logged.
     */
    public synchronized AdListener getAdListener() {
        if (adListener == null) {
            adListener = new AdListener() {
                @Override
                public void onAdOpened(AdType adType, String desc) {
                    Log.d(TAG, "onAdOpened ->" + adType.toString() + " placementName:" + desc);
                    if (adType == AdType.REWARDEDVIDEO) {
                        // Video Ad Callback
                        _isRewardedVideoPlaying = true;
                        SendMessageToUnity(getJsonMessage("OnRewardVideoEvent", "Show"));
                    } else if (adType == AdType.INTERSTITIAL) {
                        _isInterstitalPlaying = true;
                        SendMessageToUnity(getJsonMessage("OnInterstitalVideoEvent", "Show"));
                    }
                }

                @Override
                public void onAdOpenFailed(AdType adType, String desc, int code, String msg) {

                    Log.d(TAG, "onAdOpenFailed ->" + adType.toString() + " placementName:" + desc + " code:" + code + " msg:" + msg);
                    if (adType == AdType.REWARDEDVIDEO) {
                        // Clearing the flag on a failed open lets showRewardedVideo and the ready
                        // checks work again.
                        _isRewardedVideoPlaying = false;
                        // 播放广告失败
                        SendMessageToUnity(getJsonMessage("OnRewardVideoEvent", "Error"));

                    } else if (adType == AdType.INTERSTITIAL) {
                        _isInterstitalPlaying = false;
                        SendMessageToUnity(getJsonMessage("OnInterstitalVideoEvent", "Error"));
                    }
                }

                @Override
                public void onAdClosed(AdType adType, String desc, boolean isComplete) {
                    Log.d(TAG, "onAdClosed ->" + adType.toString() + " placementName:" + desc + " rewarded:" + isComplete);
                    if (adType == AdType.REWARDEDVIDEO) {
                        // Video Ad Callback
                        _isRewardedVideoPlaying = false;
                        // A completed video sends Reward and then Close, a skipped one sends only
                        // Close, so Unity can grant the reward before handling the close.
                        if (isComplete) {
                            SendMessageToUnity(getJsonMessage("OnRewardVideoEvent", "Reward"));
                        }

                        SendMessageToUnity(getJsonMessage("OnRewardVideoEvent", "Close"));
                    } else if (adType == AdType.INTERSTITIAL) {
                        _isInterstitalPlaying = false;
                        SendMessageToUnity(getJsonMessage("OnInterstitalVideoEvent", "Close"));
                    }
                }

            };
        }
        return adListener;
    }

    /**
     * Builds a two-key object, e.g. ("OnRewardVideoEvent","Show") gives
     * {"method":"OnRewardVideoEvent","params":"Show"}; it returns "" only if put throws
     * JSONException.
     */
    public static String getJsonMessage(String method, String params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("params", params);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void SendMessageToUnity(String message) {
        // Delivers the string to the OnMessage method of the Unity GameObject named UnityMessage.
        UnityPlayer.UnitySendMessage("UnityMessage", "OnMessage", message);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwarded to the manager after the base class has handled the focus change.
        garlerexSDK.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager sees every activity result after the base class.
        garlerexSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the manager after the base class.
        garlerexSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never finishes the activity by default; after the splash
        // it opens the SDK exit dialog.
        if (finishSplash) {
            showExitDialog();
        }
    }

    public void showExitDialog() {
        // Posted to the UI thread so showExitDialog can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                garlerexSDK.showExitDialog(SplashPermissionActivity.this);
            }
        });
    }

    public void init() {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                // _isAdInitialled is set right after init is called rather than in onInitSuccess,
                // so the ad methods open up at once.
                garlerexSDK.init(SplashPermissionActivity.this, getSdkListener(), getAdListener());
                _isAdInitialled = true;
            }
        });
    }

    /**
     * Returns silently if amount does not parse as a number (e.g. "0.99" passes, "abc" or "" does
     * not) or if no network is available. A null amount throws NullPointerException, which is not
     * caught.
     */
    public void startPay(final String productCode, final String amount, final String currency, final String orderId, final String ext) {
        try {
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return;
        }

        if (!isNetworkConnected()) {
            return;
        }

        // The currency is upper-cased, so "usd" becomes "USD"; a null currency throws here.
        final SdkPaymentInfo sdkPaymentInfo = new SdkPaymentInfo.Builder()
                .gameOrderId(orderId)
                .gameExt(ext)
                .productCode(productCode)
                .amount(amount) // Product price.
                .currency(currency.toUpperCase()) // Product currency.
                .build();
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                // Pays through the "googlepay" channel; the outcome arrives later through
                // onPaySuccess or onPayFail.
                garlerexSDK.pay(SplashPermissionActivity.this, sdkPaymentInfo,"googlepay");
            }
        });
    }

    /**
     * Results arrive later through the share callbacks of the SdkListener.
     */
    public void share(final ShareObject shareObject) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                garlerexSDK.share(SplashPermissionActivity.this, shareObject);
            }
        });
    }

    public void showRewardedVideo(final String placementName) {
        // Calls the manager directly, with no init or playing check; showRewardedVideo() without
        // arguments adds the init check.
        garlerexSDK.showRewardedVideo(placementName);
    }

    public void showInterstitial(final String placementName) {
        garlerexSDK.showInterstitial(placementName);
    }

    public void createBanner(final String placementName, final int gravity) {
        // Width comes from ScreenUtil, so the banner always spans the full screen width.
        garlerexSDK.createBanner(this, ScreenUtil.getInstance(this).getScreenWidth(), placementName, gravity);
    }

    public void destroyBanner() {
        garlerexSDK.destroyBanner();
    }

    public boolean isMobileContected() {
        // Mobile means connected but not on Wi-Fi.
        return isNetworkConnected() && !isWifiContected();
    }

    public boolean isWifiContected() {
        // Checked against the application context rather than this activity.
        return NetworkUtils.isWifiNetWork(getApplication());
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvaiable(getApplication());
    }

    public String getConfig(final String key, final String defValue) {
        // Same lookup and cast as getConfigVersion.
        return (String) garlerexSDK.getConfig(key, String.class.getName(), defValue);
    }

    public int getNotchHeight() {
        return garlerexSDK.getNotchHeight(this);
    }

    public void setOnCutoutChangeListener() {
        // The listener only logs the safe insets as JSON.
        garlerexSDK.setOnCutoutChangeListener(this, new GarleRexSdk.OnCutoutChangeListener() {
            @Override
            public void onCutoutChange(int[] safeInsets) {
                Log.d(TAG, "OnCutoutChange:" + GsonUtil.getInstance().toJson(safeInsets));
            }
        });
    }

    public void closeGame() {
        // Also reached from onExit with code 0; the manager's exitGame runs on the UI thread.
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                garlerexSDK.exitGame();
            }
        });
    }

    public void openMarketDetailPage() {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                garlerexSDK.openMarketDetailPage(SplashPermissionActivity.this);
            }
        });
    }

    public void rateUs() {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                garlerexSDK.rateUs(SplashPermissionActivity.this);
            }
        });
    }

    public BasicInfo getBasicInfo() {
        return BasicInfo.getInstance();
    }

    public String getBasicInfoJson() {
        // Serializes the same singleton that getBasicInfo returns, using Gson.
        return GsonUtil.getInstance().toJson(BasicInfo.getInstance());
    }

    public void trackEvent(final String eventId, final String eventToken) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                // Passes null as the third argument, so only the event id and token are sent.
                garlerexSDK.trackEvent(eventId, eventToken, null);
            }
        });
    }

    public void showWebDialog(final String url, final String errorPage) {
        callSdkInMainThread(new Runnable() {
            @Override
            public void run() {
                // Creates the dialog and shows it in one step on the UI thread.
                garlerexSDK.createWebDialog(SplashPermissionActivity.this, url, errorPage, null).show();
            }
        });
    }

    /**
     * runOnUiThread posts the runnable, or runs it at once when already on the UI thread, so these
     * SDK calls can start from any thread.
     */
    private void callSdkInMainThread(final Runnable runnable) {
        runOnUiThread(runnable);
    }
}
