package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertTrue;

import com.facebook.share.widget.ShareDialog;
import com.garlerex.core.common.constant.PlatformDef;
import com.garlerex.core.common.share.ShareObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Share: the game's share(ShareObject) for Facebook goes through the SDK's event bus to the
 * Facebook share dialog, and its answer comes back to the game's SdkListener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void fbShareEndsInCancelSuccessOrError() throws Exception {
        SplashPermissionActivity game = Launch.game();
        String fb = PlatformDef.FB.getPlatformName();

        // The dialog's default answer: the user cancels.
        shareAndExpect(game, fb, "onShareCancel platform:" + fb);

        // The user posts the link.
        ShareDialog.setNextAnswer(ShareDialog.Answer.SUCCESS);
        shareAndExpect(game, fb, "onShareSuccess platform:" + fb);

        // The share fails.
        ShareDialog.setNextAnswer(ShareDialog.Answer.ERROR);
        shareAndExpect(game, fb, "onShareError platform:" + fb);
    }

    private static void shareAndExpect(SplashPermissionActivity game, String platform, String line) {
        int before = Launch.logs("CSSOSA").size();
        game.share(new ShareObject(platform, "https://www.example.com/game"));
        Launch.idle(500);
        String news = Launch.logs("CSSOSA").subList(before, Launch.logs("CSSOSA").size()).toString();
        assertTrue(news, news.contains(line));
    }
}
