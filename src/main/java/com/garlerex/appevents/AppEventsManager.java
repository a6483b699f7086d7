package com.garlerex.appevents;

import com.garlerex.appevents.constant.AppEventsConfig;
import com.garlerex.core.common.entity.RoleInfo;
import com.garlerex.core.common.event.AppEventsEvent;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.UpdateRoleInfoEvent;
import com.garlerex.core.common.util.ContextUtil;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton that turns app events into AppEventsEvents for the FB, Adjust and Firebase platforms,
 * tagged with the channel and the current role.
 */
public class AppEventsManager {
    private static final String PLATFORMS = "FB,Adjust,Firebase";

    private RoleInfo mRoleInfo;

    private AppEventsManager() {
        SdkEventManager.register(this);
    }

    public static AppEventsManager getInstance() {
        return AppEventsManagerHolder.APP_EVENTS_MANAGER;
    }

    private static class AppEventsManagerHolder {
        private static final AppEventsManager APP_EVENTS_MANAGER = new AppEventsManager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {
        mRoleInfo = event.getRoleInfo();
    }

    /**
     * Posts an event with its token and, for purchases, the order id, amount and currency.
     */
    public void sendAppEventsEvent(String eventName, String eventToken, String orderId, String amount, String currencyCode) {
        SdkEventManager.postEvent(newBuilder(eventName, eventToken)
                .orderId(orderId)
                .amount(amount)
                .currencyCode(currencyCode)
                .build());
    }

    /**
     * Posts an event whose token is eventValue, with values as its extend params.
     */
    public void trackEvent(String eventName, String eventValue, Map<String, String> values) {
        SdkEventManager.postEvent(newBuilder(eventName, eventValue)
                .extendParams(values)
                .build());
    }

    /** A builder with the fields every event carries; the role's are null before any role is known. */
    private AppEventsEvent.Builder newBuilder(String eventName, String eventToken) {
        return new AppEventsEvent.Builder()
                .context(ContextUtil.getApplicationContext())
                .platforms(PLATFORMS)
                .channelId(AppEventsConfig.djChannelId + "")
                .eventName(eventName)
                .eventToken(eventToken)
                .userId(mRoleInfo == null ? null : mRoleInfo.getPlatformUId())
                .roleId(mRoleInfo == null ? null : mRoleInfo.getRoleId());
    }
}
