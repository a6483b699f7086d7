package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlerex.applovinmax.admob.TimeUtil;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * TimeUtil.allowShowHotStart, the app-open ad's interval rules: the install interval
 * since the first start and the hot-start interval since the last show, both stored in seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeUtilTest {

    @Before
    public void setUp() {
        ContextUtil.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtils.setLong("openscreen_hotstarttime", 120);
    }

    private static long secondsAgo(long seconds) {
        return System.currentTimeMillis() - seconds * 1000;
    }

    @Test
    public void firstStartAllowsOnlyWithoutInstallInterval() {
        SharedPreferencesUtils.setLong("openscreen_installtime", 0);
        assertTrue(TimeUtil.allowShowHotStart());
        assertTrue(SharedPreferencesUtils.getLong("openscreen_firststart") > 0);

        SharedPreferencesUtils.remove("openscreen_firststart");
        SharedPreferencesUtils.setLong("openscreen_installtime", 60);
        assertFalse(TimeUtil.allowShowHotStart());
    }

    @Test
    public void installIntervalMustPassThenNoShowYetAllows() {
        SharedPreferencesUtils.setLong("openscreen_installtime", 60);
        SharedPreferencesUtils.setLong("openscreen_firststart", secondsAgo(30));
        assertFalse(TimeUtil.allowShowHotStart());

        SharedPreferencesUtils.setLong("openscreen_firststart", secondsAgo(61));
        assertTrue(TimeUtil.allowShowHotStart());
    }

    @Test
    public void hotStartIntervalMustPassSinceLastShow() {
        SharedPreferencesUtils.setLong("openscreen_installtime", 0);
        SharedPreferencesUtils.setLong("openscreen_firststart", secondsAgo(3600));
        SharedPreferencesUtils.setLong("openscreen_lastshow", secondsAgo(60));
        assertFalse(TimeUtil.allowShowHotStart());

        SharedPreferencesUtils.setLong("openscreen_lastshow", secondsAgo(121));
        assertTrue(TimeUtil.allowShowHotStart());
    }
}
