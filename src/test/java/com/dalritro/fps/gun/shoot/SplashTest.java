package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.garlerex.core.app.SdkMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash (SdkMainActivity) comes first and opens the game once. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashComesFirstAndOpensGameOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // An activity created before SdkMainActivity is sent to it first.
        Robolectric.buildActivity(SplashPermissionActivity.class).setup();
        Intent redirect = shadowOf(app).getNextStartedActivity();
        assertEquals(SdkMainActivity.class.getName(), redirect.getComponent().getClassName());

        // The launcher shows launch_screen, then opens the game once, whether insets or the 1 s timer come first.
        Activity splash = Launch.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        ViewGroup decor = (ViewGroup) splash.getWindow().getDecorView();
        BitmapDrawable bg = (BitmapDrawable) decor.getChildAt(0).getBackground();
        assertEquals(R.drawable.launch_screen, shadowOf(bg.getBitmap()).getCreatedFromResId());
        Launch.idle(3000);
        decor.requestApplyInsets(); // later insets open nothing more
        Launch.idle(100);
        int games = 0;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if ("com.garlerex.action.main".equals(next.getAction())) {
                games++;
            }
        }
        assertEquals(1, games);
        assertTrue(splash.isFinishing());
    }
}
