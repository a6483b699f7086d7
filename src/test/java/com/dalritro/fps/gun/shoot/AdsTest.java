/*
 * Launches the game through Launch, registers an AdEvents recorder with SdkEventManager, then
 * calls the game's interstitial, rewarded-video and banner methods, advancing the main looper's
 * clock between steps. Each step is checked through the Unity messages logged under tag "Unity",
 * the dialog state and view tree, and the AD_EVENT entries the recorder collects. The order
 * matters: the failing interstitial must run before the long idle, and later list checks count the
 * entries earlier steps left.
 */
package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.garlerex.core.common.constant.TrackEventType;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.data.TrackEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ads as the Unity game calls them: rewarded video, interstitial (shown and not ready) and banner. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The %s is filled with the action, such as "Show", to build the exact logged Unity message.
     */
    private static final String REWARD = "UnityMessage.OnMessage: {\"method\":\"OnRewardVideoEvent\",\"params\":\"%s\"}";
    private static final String INTER = "UnityMessage.OnMessage: {\"method\":\"OnInterstitalVideoEvent\",\"params\":\"%s\"}";

    /** Records each AD_EVENT of the MAX ads (not the app-open ad) as "adType adAction[ eCode]". */
    public static class AdEvents {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onTrackEvent(TrackEvent event) {
            // App-open ad events are skipped so that the list holds only the interstitial,
            // rewarded and banner events.
            if (event.getEventType() == TrackEventType.AD_EVENT && !"OPENSCREEN".equals(event.properties.get("adType"))) {
                String code = event.properties.get("eCode");
                // The eCode property is appended only when present; for example adType
                // INTERSTITIAL, adAction 2 and eCode 1 give "INTERSTITIAL 2 1".
                seen.add(event.properties.get("adType") + " " + event.properties.get("adAction")
                        + (code == null ? "" : " " + code));
            }
        }
    }

    @Test
    public void rewardedInterstitialAndBanner() throws Exception {
        SplashPermissionActivity game = Launch.game();
        AdEvents events = new AdEvents();
        // Registered before the first ad call so that the failed interstitial's event is recorded.
        SdkEventManager.register(events);

        // Not ready: interstitial units start 10 s and 20 s after init; Judger's 8 tries 300 ms apart fail.
        game.showInterstitial();
        // 3000 ms exceeds the 8 × 300 = 2400 ms of retries but stays under the 10 s start, so the
        // interstitial is still not loaded.
        Launch.idle(3000);
        assertEquals(Arrays.asList(String.format(INTER, "Error")), Launch.logs("Unity"));
        assertTrue(Launch.logs("CSSOSA").contains("onAdOpenFailed ->INTERSTITIAL placementName:specifiedInterstitialPlacement code:1 msg:"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed open is the only event seen so far.
        assertEquals(Arrays.asList("INTERSTITIAL 2 1"), events.seen);

        // Every unit loaded: rewarded video shows, rewards, closes; the loading dialog is gone.
        Launch.idle(30000);
        // The 30 s more pass both the 10 s and 20 s unit start times.
        assertTrue(game.isRewardedVideoAvailable());
        game.showRewardedVideo();
        Launch.idle(1000);
        assertEquals(Arrays.asList(String.format(INTER, "Error"), String.format(REWARD, "Show"),
                String.format(REWARD, "Reward"), String.format(REWARD, "Close")), Launch.logs("Unity"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Interstitial shows and closes.
        game.showInterstitial();
        Launch.idle(1000);
        List<String> unity = Launch.logs("Unity");
        // The first four Unity messages were already checked above, so only the ones after index 4
        // belong to this interstitial.
        assertEquals(Arrays.asList(String.format(INTER, "Show"), String.format(INTER, "Close")), unity.subList(4, unity.size()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Banner: on the decor view, at the top, full width, banner_height high; destroyBanner removes it.
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        game.loadBanner();
        Launch.idle(1000);
        // The banner is expected as the decor view's newest, last child.
        View banner = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(banner instanceof MaxAdView);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(0, banner.getTop());
        assertEquals(decor.getWidth(), banner.getWidth());
        assertEquals(game.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getHeight());
        game.destroyBanner();
        Launch.idle(100);
        // A null parent shows that destroyBanner detached the banner from the decor view.
        assertNull(banner.getParent());

        // Each action's AD_EVENT, and the named app events logged by FirebaseManager.
        assertEquals(Arrays.asList("INTERSTITIAL 2 1", "REWARDEDVIDEO 1", "REWARDEDVIDEO 3", "REWARDEDVIDEO 4",
                "REWARDEDVIDEO 5", "INTERSTITIAL 1", "INTERSTITIAL 3", "INTERSTITIAL 4", "BANNER 1", "BANNER 3"), events.seen);
        List<String> logged = new ArrayList<>();
        for (String line : Launch.logs("FirebaseAnalytics")) {
            if (line.startsWith("logEvent: ")) {
                // For "logEvent: interstitial_opened ..." the second space-separated token is the
                // event name, "interstitial_opened".
                logged.add(line.split(" ")[1]);
            }
        }
        // containsAll lets other events appear in any order; the whole list is the failure
        // message.
        assertTrue(logged.toString(), logged.containsAll(Arrays.asList("rewardedvideo_requested", "rewardedvideo_opened",
                "rewardedvideo_rewarded", "interstitial_requested", "interstitial_opened", "interstitial_closed")));
    }
}
