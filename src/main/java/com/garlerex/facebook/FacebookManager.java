/*
 * Shares links to Facebook in answer to ShareEvents from the SDK event bus, and posts each outcome
 * back on that bus. The single instance registers itself with SdkEventManager when it is built on
 * the first getInstance call, so that call must come before a share is posted. onShareEvent runs
 * on the main thread and opens a ShareDialog on the event's activity. The dialog's success, cancel
 * and error callbacks are mapped to ShareStatusCode values, which postResult wraps in a
 * ShareResultEvent.
 */
package com.garlerex.facebook;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.garlerex.core.common.constant.PlatformDef;
import com.garlerex.core.common.constant.ShareStatusCode;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.ShareEvent;
import com.garlerex.core.common.event.ShareResultEvent;
import com.garlerex.core.common.util.BNLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton share handler for Facebook: shares the link of each FB ShareEvent through the share
 * dialog and posts its outcome as a ShareResultEvent.
 */
public class FacebookManager {

    private FacebookManager() {
        SdkEventManager.register(this);
    }

    public static FacebookManager getInstance() {
        return FacebookManagerHolder.FACEBOOK_MANAGER;
    }

    /**
     * Holder idiom: FACEBOOK_MANAGER is created and registered once, when this class first loads
     * inside getInstance.
     */
    private static class FacebookManagerHolder {
        private static final FacebookManager FACEBOOK_MANAGER = new FacebookManager();
    }

    /**
     * Handles only shares for PlatformDef.FB. An empty link is passed on without a URL, which the
     * dialog answers with an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
        final String platform = PlatformDef.FB.getPlatformName();
        // An event naming any other platform, or none, returns here without posting a result
        // event.
        if (!platform.equals(event.getPlatform())) {
            return;
        }
        String link = event.getShareObject().getLinkUrl();
        // Each event gets a new dialog and callback, so every result is posted under the platform
        // name captured above.
        ShareDialog shareDialog = new ShareDialog(event.getActivity());
        shareDialog.registerCallback(new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Only success logs the post id; cancel and error post their result without it.
                BNLog.d("fb share success, postId: " + result.getPostId());
                postResult(platform, ShareStatusCode.SUCCESS);
            }

            @Override
            public void onCancel() {
                postResult(platform, ShareStatusCode.CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                BNLog.e("fb share failed: " + error.getMessage());
                postResult(platform, ShareStatusCode.FAIL);
            }
        });
        shareDialog.show(new ShareLinkContent.Builder()
                .setContentUrl(TextUtils.isEmpty(link) ? null : Uri.parse(link))
                .build());
    }

    /**
     * Packs the status code and its description into a BaseResult, so that subscribers receive
     * both values.
     */
    private void postResult(String platform, ShareStatusCode statusCode) {
        SdkEventManager.postEvent(new ShareResultEvent.Builder()
                .platform(platform)
                .res(new BaseResult(statusCode.getCode(), statusCode.getDes()))
                .build());
    }
}
