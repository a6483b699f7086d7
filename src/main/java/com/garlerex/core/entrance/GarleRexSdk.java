package com.garlerex.core.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlerex.core.common.entity.RoleInfo;
import com.garlerex.core.common.entity.SdkPaymentInfo;
import com.garlerex.core.common.share.ShareObject;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.ScreenUtil;
import com.garlerex.core.entrance.listener.AdListener;
import com.garlerex.core.entrance.listener.SdkListener;
import com.garlerex.core.widget.SplashView;

import java.util.Map;

/**
 * The SDK entrance that the game activity drives. Subclasses implement the SDK calls; the screen,
 * splash, exit and web-dialog helpers are shared here.
 */
public abstract class GarleRexSdk {
    /** The game activity's class: only its lifecycle callbacks are acted on. */
    protected static Class<?> GAMEACTIVITYCLAZZ;

    /** Gets the cutout's safe insets as {left, top, right, bottom}. */
    public interface OnCutoutChangeListener {
        void onCutoutChange(int[] safeInsets);
    }

    public void setGameActivityClazz(Class<?> clazz) {
        GAMEACTIVITYCLAZZ = clazz;
    }

    protected abstract void resumeAd(Activity activity);

    protected abstract void pauseAd(Activity activity);

    public abstract void showSplashView(Activity activity, SplashView.SplashFinishListener splashFinishListener);

    public abstract void init(Activity activity, SdkListener listener, AdListener adListener);

    public abstract void login(Activity activity);

    public abstract void updateRoleInfo(RoleInfo roleInfo);

    public abstract void onCreateRoleSuc(RoleInfo roleInfo);

    public abstract void onCreateRoleFail(String channel, String roleId);

    public abstract void onLoginServerSuc(RoleInfo roleInfo);

    public abstract void onLoginServerFail(String channel, String msg);

    public abstract void pay(Activity activity, SdkPaymentInfo sdkPaymentInfo, String payChannelName);

    public abstract void share(Activity activity, ShareObject shareObject);

    /** Returns the context the application or activity should attach instead of base. */
    public abstract Context attachBaseContext(Context base);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void showExitDialog(Activity activity);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void onBackPressed(Activity activity);

    public abstract void rateUs(Activity activity);

    public abstract void trackEvent(String eventName, String eventValue, Map<String, String> values);

    public abstract void openMarketDetailPage(Activity activity);

    /** Returns the remote config value for key as valueType, or defVal. */
    public abstract Object getConfig(String key, String valueType, Object defVal);

    public abstract void showPrivacyPolicy(Activity activity);

    public abstract void showTermsOfService(Activity activity);

    public abstract void showRewardedVideo(String placementName);

    public abstract void showInterstitial(String placementName);

    public abstract void createBanner(Activity activity, int adWidth, String placementName, int gravity);

    public abstract void destroyBanner();

    public void requestFullScreen(Activity activity) {
        ScreenUtil.getInstance(activity).requestFullScreen(activity);
    }

    /**
     * Called by the game once it can be seen: removes the splash view, which fires its
     * SplashFinishListener.
     */
    public void onGameReady() {
        SplashView.hideSplashView();
    }

    /**
     * The top safe inset of the display cutout, 0 without a cutout or before the window has insets.
     */
    public int getNotchHeight(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public void setOnCutoutChangeListener(Activity activity, final OnCutoutChangeListener listener) {
        ScreenUtil.getInstance(activity).setSafeInsetListener(new ScreenUtil.SafeInsetListener() {
            @Override
            public void onSafeInsetChange(int left, int top, int right, int bottom) {
                listener.onCutoutChange(new int[]{left, top, right, bottom});
            }
        });
    }

    public void exitGame() {
        ContextUtil.exitGame();
    }

    /**
     * A full-screen dialog whose WebView loads url, and errorPage instead when url's page fails to
     * load (an empty errorPage leaves the failed page). listener, if any, hears the dismissal.
     * The caller shows the dialog.
     */
    public Dialog createWebDialog(Activity activity, String url, final String errorPage, DialogInterface.OnDismissListener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            /* Main frame only: from API 23 the request-based onReceivedError calls this one for the
               main frame. */
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!TextUtils.isEmpty(errorPage) && !errorPage.equals(failingUrl)) {
                    view.loadUrl(errorPage);
                }
            }
        });
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(listener);
        webView.loadUrl(url);
        return dialog;
    }
}
