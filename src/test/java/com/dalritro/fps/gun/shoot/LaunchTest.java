package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlerex.core.common.util.SharedPreferencesUtils;
import com.garlerex.googlepay.GooglePayManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: the app starts as Android starts it, and its SDK init and login run. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchesGameAndLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameUnityApp);
        assertTrue(EventBus.getDefault().isRegistered(GooglePayManager.getInstance()));

        SplashPermissionActivity game = Launch.game();

        // Remote config and AdMob were started with the app.
        assertEquals("99", game.getConfig("level_cap", "1"));
        assertEquals(1, Launch.logs("MjGame").size());
        // The game's SDK init succeeded, and login built the role.
        assertTrue(Launch.logs("CSSOSA").contains("onInitSuccess"));
        assertTrue(SharedPreferencesUtils.getLong("FirstJoinDate") > 0);
        assertTrue(Launch.logs("FirebaseAnalytics").toString(), Launch.logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("logEvent: login ")));
    }
}
