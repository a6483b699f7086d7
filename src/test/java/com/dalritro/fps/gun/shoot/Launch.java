package com.dalritro.fps.gun.shoot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does: Robolectric has created the Application from the manifest; this
 * starts the launcher activity and then each activity it opens, resolved from the manifest.
 */
final class Launch {
    private Launch() {
    }

    /** Advances the main looper's clock by ms, running what falls due. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the activity that the intent resolves to, as the system would. */
    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> clazz = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(clazz, intent).setup();
    }

    /**
     * Launches the app from the launcher and starts the game activity as soon as the launcher asks
     * for it; the launcher, which finished itself, then ends. The game's SDK init and login have not
     * run their delays yet.
     */
    static ActivityController<? extends Activity> startGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> launcher =
                start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next = shadowOf(app).getNextStartedActivity();
        for (int i = 0; next == null && i < 30; i++) {
            idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        ActivityController<? extends Activity> game = start(next);
        if (launcher.get().isFinishing()) {
            launcher.pause().stop().destroy();
        }
        return game;
    }

    /** Launches the app and returns the game activity once SDK init and login have run. */
    static SplashPermissionActivity game() throws Exception {
        SplashPermissionActivity game = (SplashPermissionActivity) startGame().get();
        idle(1000);
        return game;
    }

    /** The messages logged under tag, oldest first. */
    static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }
}
