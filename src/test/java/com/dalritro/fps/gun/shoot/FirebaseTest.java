package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.garlerex.core.common.entity.BasicInfo;
import com.garlerex.core.common.entity.RoleInfo;
import com.garlerex.core.common.util.SharedPreferencesUtils;
import com.garlerex.firebase.service.FCMService;
import com.garlerex.sdk.BNSDKManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Firebase: remote config from the local file, analytics events of login and the game, push messages. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    /** Analytics events logged so far whose name is the given one. */
    private static List<String> events(String name) {
        return Launch.logs("FirebaseAnalytics").stream()
                .filter(l -> l.startsWith("logEvent: " + name + " ")).collect(Collectors.toList());
    }

    @Test
    public void remoteConfigAnalyticsAndPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashPermissionActivity game = Launch.game();
        BNSDKManager sdk = BNSDKManager.getInstance();

        // The game reads remote config values from the local file; a missing key gives the default.
        assertEquals("https://www.example.com/remote-privacy.html", game.getConfig("sdk_url_privacypolicy", "x"));
        assertEquals("99", game.getConfigVersion("level_cap", "1"));
        assertEquals("def", game.getConfig("no_such_key", "def"));
        // Each type converts the value; a missing key gives the default.
        assertEquals(99L, sdk.getConfig("level_cap", "LONG", 0L));
        assertEquals(0.25, (Double) sdk.getConfig("drop_rate", "DOUBLE", 0.0), 1e-9);
        assertEquals(true, sdk.getConfig("pvp_on", "BOOLEAN", false));
        assertEquals("120", sdk.getConfig("openscreen_hotstarttime", "STRING", ""));
        assertEquals(7L, sdk.getConfig("no_such_key", "LONG", 7L));
        // After the fetch the abkey_ pairs are kept sorted as the A/B flag.
        assertEquals("abkey_a=1&abkey_b=2", SharedPreferencesUtils.getString("abTestFlag"));

        // The game activity's creation got the device token and logged it.
        String token = app.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE).getString("token", null);
        assertTrue(Launch.logs("BNLog").contains("Firebase token:" + token));

        // Login logged "login" with the role and the device fields.
        String uid = BasicInfo.getInstance().getUniqueId();
        List<String> login = events("login");
        assertEquals(1, login.size());
        for (String field : new String[] {"platformUId=" + uid, "roleId=" + uid, "serverId=1", "lv=1",
                "osVersion=", "phoneModel=", "packageName=com.dalritro.fps.gun.shoot"}) {
            assertTrue(login.get(0), login.get(0).contains(field));
        }

        // The same uid at a higher level logs level_up; an equal or lower level logs nothing.
        for (int level : new int[] {5, 5, 3}) {
            sdk.updateRoleInfo(new RoleInfo.Builder().platformUId(uid).serverId("1").roleId(uid)
                    .roleLevel(level).build());
            Launch.idle(100);
        }
        assertEquals(1, events("level_up").size());
        assertTrue(events("level_up").get(0).contains("lv=5"));
        assertEquals(1, events("login").size());

        // A game event reaches analytics under its own name.
        game.trackEvent("tutorial_done", "tok_tutorial");
        Launch.idle(100);
        assertEquals(1, events("tutorial_done").size());

        // Two logins on the second day after the first join send day2_login once.
        SharedPreferencesUtils.setLong("FirstJoinDate", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        sdk.login(game);
        Launch.idle(500);
        sdk.login(game);
        Launch.idle(500);
        assertEquals(1, events("day2_login").size());

        // A push with a notification posts it on the fallback channel; CONFIG_STATE marks config stale.
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender",
                Collections.singletonMap("CONFIG_STATE", "STALE"), new RemoteMessage.Notification("Sale", "50% off", null)));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("50% off", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getApplicationInfo().icon, n.getSmallIcon().getResId());
        assertEquals("fcm_fallback_notification_channel", n.getChannelId());
        assertEquals(app.getString(R.string.fcm_fallback_notification_channel_label),
                nm.getNotificationChannel("fcm_fallback_notification_channel").getName().toString());
        // Tapping it opens the app; the intent is immutable, as Android 12 requires.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("CONFIG_STALE", false));

        // A new token subscribes the device to the config push topic.
        service.onNewToken("new-token");
        assertTrue(Launch.logs("FirebaseMessaging").contains("subscribeToTopic: PUSH_RC"));
    }
}
