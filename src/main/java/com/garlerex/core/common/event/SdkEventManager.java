/*
 * Wraps one greenrobot EventBus in static methods that hold back subscribers and events until the
 * bus is installed. initEventListener runs startup in order: it adds a fixed index class, queues
 * the holder's own instance, loads each listener class named in the "event_listeners" string
 * resource, and then calls installEventBus. installEventBus builds the default bus from the shared
 * builder, registers the queued subscribers and posts the queued events in the order they arrived.
 * The builder, the bus, both pending lists and the prepared flag are static state shared by every
 * method. onLifecycleEvent reacts to app and activity lifecycle events at the highest priority.
 */
package com.garlerex.core.common.event;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.garlerex.core.common.constant.LifecycleEventType;
import com.garlerex.core.common.util.BNLog;
import com.garlerex.core.common.util.BNUtils;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.ResourceUtil;
import com.garlerex.core.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class SdkEventManager {

    private static volatile EventBus mEventBus;
    private static volatile EventBusBuilder mEventBusBuilder;
    /**
     * Becomes true only after both pending lists are drained, and postEvent checks this flag
     * rather than mEventBus.
     */
    private static Boolean isEventBusPrepared = false;
    /**
     * Holds subscribers registered before installEventBus, kept in arrival order.
     */
    private static List<Object> mSubscribers = new ArrayList<>();
    /**
     * Holds events posted before the bus is ready, kept in arrival order.
     */
    private static List<Object> mEvents = new ArrayList<>();

    private SdkEventManager() {
    }

    /**
     * 缓存 apt 中的 subscriberInfo 索引
     */
    public static void addIndex(SubscriberInfoIndex index) {
        // The builder is created lazily so indexes can be added before installation, and every
        // index must arrive before installEventBus builds from it.
        if (mEventBusBuilder == null) {
            mEventBusBuilder = EventBus.builder();
        }
        mEventBusBuilder.addIndex(index);
    }

    /**
     * 安装默认的EventBus
     */
    public static void installEventBus() {
        if (mEventBusBuilder == null) {
            mEventBusBuilder = EventBus.builder();
        }
        // installDefaultEventBus also makes this instance the library's EventBus.getDefault(), so
        // getEventBus and getDefault return the same bus.
        mEventBus = mEventBusBuilder.installDefaultEventBus();

        // mEventBus is now set, so each register call goes straight to the bus instead of back
        // into the queue.
        while (mSubscribers.isEmpty() == false) {
            Object subscriber = mSubscribers.remove(0);
            register(subscriber);
        }

        // isEmpty is checked on every pass, so an event that postEvent queues during this replay,
        // for example from a handler, is posted by this same loop.
        while (mEvents.isEmpty() == false) {
            Object event = mEvents.remove(0);
            mEventBus.post(event);
        }
        // Set last, so posts made while the queues drain still go through mEvents and keep their
        // order.
        isEventBusPrepared = true;

    }

    /**
     * Falls back to the library default when nothing is installed; unregister and
     * cancelEventDelivery use it, register does not.
     */
    private static EventBus getEventBus() {
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
        }
        return mEventBus;
    }

    /**
     * 注册事件
     */
    public static void register(Object o) {

        // A null subscriber is logged and dropped, and any failure from the bus, such as a class
        // with no @Subscribe method, is caught and printed.
        try {
            if (o == null) {
                BNLog.e("subscriber订阅者不能为空");
                return;
            }
            // Before installation the subscriber is only queued, and installEventBus registers it
            // later.
            if (mEventBus != null) {
                getEventBus().register(o);
            } else {
                mSubscribers.add(o);
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 反注册事件
     */
    public static void unregister(Object o) {

        // Acts only on the bus, so a subscriber still waiting in mSubscribers stays queued and is
        // registered at install.
        if (o != null) {
            try {
                getEventBus().unregister(o);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 发送事件
     */
    public static void postEvent(Object event) {
        // Before the flag is set, events are queued and posted by installEventBus in FIFO order.
        if (isEventBusPrepared) {
            mEventBus.post(event);
        } else {
            mEvents.add(event);
        }
    }

    /**
     * 发送粘性事件
     */
    public static void postStickyEvent(Object event) {
        // Sticky events are never queued, so calling this before installEventBus throws.
        if (mEventBus == null) {
            throw new RuntimeException("mEventBus 为空，请检查逻辑是否有误");
        }
        mEventBus.postSticky(event);
    }

    /**
     * 如果某个订阅者正在处理事件，那么通过这个方法它可以取消该事件的传递。一旦事件传送被取消，那么其他订阅者不能再接收到事件。
     */
    public static void cancelEventDelivery(Object event) {
        getEventBus().cancelEventDelivery(event);
    }

    /**
     * The order matters: indexes must reach the builder before install, and registrations or posts
     * made by listener getInstance calls are queued until installEventBus replays them.
     */
    public static void initEventListener() {
        addIndex("com.djgame.core.EventBusIndex");
        register(SdkEventManagerHolder.sdkEventManager);
        registerEventListener();
        installEventBus();

    }


    /**
     * The holder supplies the single instance that receives onLifecycleEvent, created when
     * initEventListener first touches the class.
     */
    private static class SdkEventManagerHolder {
        private static final SdkEventManager sdkEventManager = new SdkEventManager();
    }

    private static void registerEventListener() {
        String listeners = BNUtils.cutLastComma(BNUtils.gTrim(ResourceUtil.findStringByName("event_listeners")));
        // A missing or empty resource throws here, so installEventBus is never reached.
        if (TextUtils.isEmpty(listeners)) {
            throw new RuntimeException("event_listeners null");
        }
        String[] listenerArray = TextUtils.split(listeners, ",");
        for (String listener : listenerArray) {
            // For "com.x.pay.PayListener", lastIndexOf gives the last dot, so the result is
            // "com.x.pay.EventBusIndex"; with no dot, lastIndexOf is -1 and the result is just
            // "EventBusIndex".
            String subscriberInfoIndexClazz = listener.substring(0, listener.lastIndexOf(".") + 1).concat("EventBusIndex");
            // This runs before the empty check, so an empty entry still tries the bare
            // "EventBusIndex" class and logs a failure.
            addIndex(subscriberInfoIndexClazz);
            if (TextUtils.isEmpty(listener)) {
                continue;
            }
            try {
                // Calls a static no-argument getInstance by reflection, and a failure is logged so
                // the loop goes on to the next listener.
                Class.forName(listener).getMethod("getInstance").invoke(null);
            } catch (Exception e) {
                Log.e("BNLog", "listener：" + listener);
                e.printStackTrace();
            }
        }
    }

    private static void addIndex(String subscriberInfoIndexClazz) {
        try {
            // The class needs a public no-argument constructor and must implement
            // SubscriberInfoIndex, and any failure, including a bad cast, is logged and startup
            // continues.
            Class<?> subscriberInfoIndex = Class.forName(subscriberInfoIndexClazz);
            SdkEventManager.addIndex((SubscriberInfoIndex) subscriberInfoIndex.newInstance());
        } catch (Exception e) {
            Log.e("BNLog", "subscriberInfoIndexClazz：" + subscriberInfoIndexClazz);
            e.printStackTrace();
        }
    }

    /**
     * 最高优先级的订阅，保证 LifecycleEvent 事件在业务订阅者之前处理
     */
    @Subscribe(priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent event) {
        LifecycleEventType lifeType = event.getLifecycleEventType();
        Activity activity = event.getActivity();
        BNLog.d("lifeType:" + lifeType);
        // onGameActivityCreate has no break, so it records the game activity and then also changes
        // the locale.
        switch (lifeType) {
            case onGameActivityCreate:
                ContextUtil.setGameActivity(activity);
                // 继续执行 onSdkActivityCreate 的逻辑
            case onSdkActivityCreate:
                ResourceUtil.changeLocale(activity, null);
                break;
            case onGameActivityStart:
                ContextUtil.setGameActivity(activity);
                break;
            case onGameActivityResume:
                ContextUtil.setGameActivity(activity);
                break;
            case onGameWindowFocusChanged:
            case onSdkWindowFocusChanged:
                // The navigation bar is hidden only when focus is gained, and losing focus does
                // nothing.
                if (event.isHasFocus()) {
                    ScreenUtil.getInstance(activity).hideNavigationBar(activity.getWindow());
                }

                break;

            // This only writes diagnostics to the log, and if the package can't be found the
            // version line is left out while the rest is still logged.
            case onApplicationCreate:
                StringBuilder logb = new StringBuilder();
                logb.append(" \n \t PackageName->" + event.getApplication().getPackageName());
                try {
                    PackageInfo info = event.getApplication().getPackageManager().getPackageInfo(event.getApplication().getPackageName(), 0);
                    logb.append("\n \t APK_VERSION_NAME->" + info.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The SDK version is a string literal, not a value read from the package.
                logb.append("\n \t SDK_VERSION_NAME->" + "2.3.2")
                        .append("\n \t SHA1->" + BNUtils.getSHA1(event.getApplication()))
                        .append("\n \t KeyHash->" + BNUtils.getKeyHash(event.getApplication()));
                Log.d("BNLog", logb.toString());
                break;
            default:
                break;
        }


    }

}
