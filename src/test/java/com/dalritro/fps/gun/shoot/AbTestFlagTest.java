/*
 * Checks that starting remote config with a fetched file holding no abkey_ entries deletes the
 * abTestFlag preference saved earlier. The test seeds the preference and points the
 * firebase.remoteconfig.file property at a temporary JSON file. It then runs FRCHelper.init,
 * waits, and reads the preference back.
 */
package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertNull;

import android.app.Application;

import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.SharedPreferencesUtils;
import com.garlerex.firebase.FRCHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Remote config's A/B flag: a fetched config without abkey_ pairs removes the flag kept from before.
 * Its own class, since FRCHelper fetches once per JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbTestFlagTest {

    @Test
    public void configWithoutAbKeysRemovesOldFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.init(app);
        // The flag is seeded so that a null result proves it was removed, not merely never set.
        SharedPreferencesUtils.setString("abTestFlag", "abkey_a=1");
        File config = File.createTempFile("remote_config", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), "{\"level_cap\":\"99\"}".getBytes(StandardCharsets.UTF_8));
        // This is set before init, because init starts the one fetch this JVM gets.
        System.setProperty("firebase.remoteconfig.file", config.getPath());

        FRCHelper.getInstance().init(app);
        Launch.idle(100);

        assertNull(SharedPreferencesUtils.getString("abTestFlag"));
    }
}
