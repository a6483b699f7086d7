package com.dalritro.fps.gun.shoot;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import com.garlerex.core.common.constant.LifecycleEventType;
import com.garlerex.core.common.event.LifecycleEvent;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.widget.LoadingDialog;
import com.garlerex.core.widget.SplashView;
import com.garlerex.sdk.BNSDKManager;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

/** The game's exit, rate-us, web and init-retry dialogs, the splash, and screen and device queries. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dialogsSplashAndScreen() throws Exception {
        // Started as Launch.game() does, keeping the game's controller for pause and resume.
        ActivityController<? extends Activity> controller = Launch.startGame();
        SplashPermissionActivity game = (SplashPermissionActivity) controller.get();
        Launch.idle(1000);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();

        // Back before onGameReady does nothing; onGameReady takes the splash off the top.
        game.onBackPressed();
        Launch.idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof SplashView);
        game.onGameReady();
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof SplashView);

        // Back opens the exit dialog; cancel, or back on it, closes it and a later back opens a new one.
        AlertDialog exit = back(game);
        assertDialog(exit, R.string.tips_exit, R.string.dl_btn_exit_ok, R.string.dl_btn_exit_cancel);
        click(exit, BUTTON_NEGATIVE);
        exit = back(game);
        exit.onBackPressed();
        Launch.idle(0);
        assertFalse(exit.isShowing());
        click(back(game), BUTTON_NEGATIVE);

        // No exit dialog while a LoadingDialog shows.
        LoadingDialog.showDialog(game, null, null);
        int shown = ShadowDialog.getShownDialogs().size();
        game.onBackPressed();
        Launch.idle(0);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        LoadingDialog.hiddenDialog();

        // rateUs asks first and OK opens the store page; openMarketDetailPage opens it at once.
        String market = "market://details?id=com.dalritro.fps.gun.shoot";
        shadowOf(app).clearNextStartedActivities();
        game.rateUs();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tips_rateus), shadowOf(rate).getMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
        click(rate, BUTTON_POSITIVE);
        assertEquals(market, shadowOf(app).getNextStartedActivity().getDataString());
        game.openMarketDetailPage();
        assertEquals(market, shadowOf(app).getNextStartedActivity().getDataString());

        // showWebDialog, the privacy policy at its remote-config URL and the terms at the bundled one
        // (no remote value) show a WebView on the page.
        game.showWebDialog("https://www.example.com/page.html", "file:///android_asset/error.html");
        assertEquals("https://www.example.com/page.html", shownUrl());
        BNSDKManager.getInstance().showPrivacyPolicy(game);
        assertEquals("https://www.example.com/remote-privacy.html", shownUrl());
        BNSDKManager.getInstance().showTermsOfService(game);
        assertEquals(app.getString(R.string.url_termsofservice), shownUrl());

        // Init with no network shows the retry dialog; Try runs init again, which fails again.
        network(TYPE_WIFI, false);
        int inits = Launch.logs("CSSOSA").lastIndexOf("onInitSuccess");
        game.init();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertDialog(retry, R.string.tips_init_failed, R.string.tips_init_try, R.string.tips_init_towifi);
        click(retry, BUTTON_POSITIVE);
        assertNotSame(retry, retry = ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(retry.isShowing());

        // To Wi-Fi opens the Wi-Fi settings; init runs again on the next resume.
        click(retry, BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        network(TYPE_WIFI, true);
        controller.pause().resume();
        Launch.idle(1000);
        assertTrue(Launch.logs("CSSOSA").lastIndexOf("onInitSuccess") > inits);

        // Full screen into the cutout; the notch follows the device's cutout and reaches the listener.
        LayoutParams attrs = game.getWindow().getAttributes();
        assertTrue((attrs.flags & LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attrs.layoutInDisplayCutoutMode);
        assertEquals(0, game.getNotchHeight());
        ViewRootImpl root = decor.getViewRootImpl();
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null));
        root.getInsetsController().onStateChanged(state);
        Launch.idle(100);
        assertEquals(80, game.getNotchHeight());
        assertTrue(Launch.logs("CSSOSA").contains("OnCutoutChange:[0,80,0,0]"));

        // The network queries follow the device: Wi-Fi, mobile, none.
        assertTrue(game.isNetworkConnected() && game.isWifiContected() && !game.isMobileContected());
        network(TYPE_MOBILE, true);
        assertTrue(game.isNetworkConnected() && !game.isWifiContected() && game.isMobileContected());
        network(TYPE_MOBILE, false);
        assertFalse(game.isNetworkConnected() || game.isWifiContected() || game.isMobileContected());

        // getBasicInfoJson gives the device info.
        JSONObject info = new JSONObject(game.getBasicInfoJson());
        assertEquals(app.getPackageName(), info.getString("packageName"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("osVersion"));
        assertFalse(info.getString("uniqueId").isEmpty());

        // Last: OK on the exit dialog posts onGameExit and ends the app's activities and process.
        ExitWatcher watcher = new ExitWatcher();
        SdkEventManager.register(watcher);
        click(back(game), BUTTON_POSITIVE);
        assertTrue(watcher.types.contains(LifecycleEventType.onGameExit));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Presses back on the game and returns the new exit dialog. */
    private static AlertDialog back(SplashPermissionActivity game) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        game.onBackPressed();
        Launch.idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertDialog(AlertDialog dialog, int message, int ok, int cancel) {
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(message), shadowOf(dialog).getMessage());
        assertEquals(app.getString(ok), dialog.getButton(BUTTON_POSITIVE).getText());
        assertEquals(app.getString(cancel), dialog.getButton(BUTTON_NEGATIVE).getText());
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Launch.idle(0);
        assertFalse(dialog.isShowing());
    }

    /** The URL that the WebView of the latest dialog loads; closes that dialog. */
    private static String shownUrl() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private void network(int type, boolean on) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Hears the SDK's lifecycle events. */
    public static class ExitWatcher {
        final List<LifecycleEventType> types = new ArrayList<>();

        @Subscribe
        public void onLifecycleEvent(LifecycleEvent event) {
            types.add(event.getLifecycleEventType());
        }
    }
}
