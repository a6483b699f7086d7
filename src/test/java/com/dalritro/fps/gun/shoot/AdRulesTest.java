/*
 * Runs two ApplovinMaxManager rules under Robolectric with a plain Application. The first test
 * feeds getNextId ordered maps and checks which key comes after a given one. The second makes the
 * banner unit id resource read as empty and inits the manager with an AdListener that records each
 * callback as text. It then checks that createBanner reports exactly one open failure and adds
 * nothing to the decor view.
 */
package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.garlerex.applovinmax.ApplovinMaxManager;
import com.garlerex.core.common.constant.AdType;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.entrance.listener.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Ad rules that need no started app: the unit rotation and the banner with no unit id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdRulesTest {

    @Test
    public void getNextIdRotatesInKeyOrderAndWraps() {
        ApplovinMaxManager max = ApplovinMaxManager.getInstance();
        // LinkedHashMap keeps the insertion order A, B, C, and the rotation follows that order.
        Map<String, Object> units = new LinkedHashMap<>();
        units.put("A", 1);
        units.put("B", 2);
        units.put("C", 3);
        // With no current id, the rotation starts at the first key.
        assertEquals("A", max.getNextId(null, units));
        assertEquals("C", max.getNextId("B", units));
        // The last key, C, wraps around to the first, A.
        assertEquals("A", max.getNextId("C", units));
        // An id that is not among the keys gives null instead of restarting at A.
        assertNull(max.getNextId("X", units));
        // An empty map gives null even when a current id is given.
        assertNull(max.getNextId("A", new LinkedHashMap<String, Object>()));
    }

    @Test
    public void emptyBannerUnitFailsToOpenWithoutAView() {
        // The app's resources with applovinmax_banner_adunit read as "".
        Context app = RuntimeEnvironment.getApplication();
        Resources real = app.getResources();
        // This Resources shares the real assets and configuration, so every other string reads as
        // usual.
        final Resources emptyUnit = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                return "applovinmax_banner_adunit".equals(getResourceEntryName(id)) ? "" : super.getString(id);
            }
        };
        // The wrapper returns itself as the application context, so a lookup through
        // getApplicationContext still reaches emptyUnit instead of the real resources.
        ContextUtil.init(new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return emptyUnit;
            }
        });
        final List<String> calls = new ArrayList<>();
        // setup() takes the activity through create, start and resume before the manager sees it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplovinMaxManager.getInstance().init(activity, "user", new AdListener() {
            @Override
            public void onAdOpened(AdType type, String placementName) {
                calls.add("opened " + type);
            }

            @Override
            public void onAdOpenFailed(AdType type, String placementName, int code, String msg) {
                // Type, placement and code go into one string, so a single assertion checks all
                // three.
                calls.add("failed " + type + " " + placementName + " " + code);
            }

            @Override
            public void onAdClosed(AdType type, String placementName, boolean rewarded) {
                calls.add("closed " + type);
            }
        });
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The child count is taken before the banner call, to prove later that no view was added.
        int children = decor.getChildCount();

        ApplovinMaxManager.getInstance().createBanner(activity, 320, "top", Gravity.TOP);
        // Runs any queued main-looper work, so that callbacks posted there are recorded before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one callback is expected: a BANNER open failure for placement "top" with code 1,
        // and no opened or closed call.
        assertEquals(List.of("failed BANNER top 1"), calls);
        assertEquals(children, decor.getChildCount());
    }
}
