/*
 * Base Application that prepares shared state and then hands control to onSdkCreate.
 * attachBaseContext installs MultiDex on old devices and gives ContextUtil a locale-adjusted
 * context. onCreate reads the log and debug switches from properties, starts the SDK event system,
 * posts an application-create lifecycle event and only then calls onSdkCreate. As its own activity
 * lifecycle observer, it keeps ContextUtil's activity records current and launches SdkMainActivity
 * whenever another activity is created before that screen has run.
 */
package com.garlerex.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.multidex.MultiDex;

import com.garlerex.core.common.constant.LifecycleEventType;
import com.garlerex.core.common.event.LifecycleEvent;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.util.BNLog;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.DebugUtils;
import com.garlerex.core.common.util.PropertiesUtil;
import com.garlerex.core.common.util.ResourceUtil;
import com.garlerex.core.common.util.ScreenUtil;

public abstract class BNBaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Becomes true the first time SdkMainActivity is created and is not cleared in this class;
     * while it is false, every newly created activity launches SdkMainActivity.
     */
    public boolean hasRunSdkLaunchActivity;
    /**
     * Maps onTrimMemory levels to readable descriptions for the log; a level that is not listed
     * logs as null.
     */
    static ArrayMap<Integer,String> MEMORYSTATUS = new ArrayMap<>();
    static {
        MEMORYSTATUS.put(TRIM_MEMORY_RUNNING_MODERATE,"TRIM_MEMORY_RUNNING_MODERATE: 内存不足(后台进程超过5个)，并且该进程优先级比较高，需要清理内存");
        MEMORYSTATUS.put(TRIM_MEMORY_RUNNING_LOW,"TRIM_MEMORY_RUNNING_LOW: 内存不足(后台进程不足5个)，并且该进程优先级比较高，需要清理内存");
        MEMORYSTATUS.put(TRIM_MEMORY_RUNNING_CRITICAL,"TRIM_MEMORY_RUNNING_CRITICAL: 内存不足(后台进程不足3个)，并且该进程优先级比较高，需要清理内存");
        MEMORYSTATUS.put(TRIM_MEMORY_UI_HIDDEN,"TRIM_MEMORY_UI_HIDDEN: 内存不足，并且该进程的UI已经不可见了");
        MEMORYSTATUS.put(TRIM_MEMORY_BACKGROUND,"TRIM_MEMORY_BACKGROUND: 内存不足，并且该进程是后台进程");
        MEMORYSTATUS.put(TRIM_MEMORY_MODERATE,"TRIM_MEMORY_MODERATE: 内存不足，并且该进程在后台进程列表的中部");
        MEMORYSTATUS.put(TRIM_MEMORY_COMPLETE,"TRIM_MEMORY_COMPLETE: 内存不足，并且该进程在后台进程列表最后一个，马上就要被清理");
    }

    public abstract void attachBaseSdkContext(Context context);

    public abstract void onSdkCreate();

    @Override
    public void onCreate() {
        super.onCreate();
        BNLog.v("BaseSDKApplication：开始执行");
        // attachBaseContext has already given ContextUtil a context; this only fills it in if that
        // call left it empty.
        if(ContextUtil.getApplicationContext() == null) {
            ContextUtil.init(this);
        }

        registerActivityLifecycleCallbacks(this);

        String logTagValue = PropertiesUtil.getString(this, "log.tag.bnlog", "false");
        Log.e("BNLog", "BNLog Tag的值为:" + logTagValue);
        // The match ignores case, so "TRUE" or "True" turn logging on, while the default "false",
        // an empty value or any other text turn it off.
        boolean enableLog = !TextUtils.isEmpty(logTagValue) && "true".equals(logTagValue.toLowerCase());
        DebugUtils.getInstance().enableLog(enableLog);

        String debugTagValue = PropertiesUtil.getString(this, "log.tag.bndebug", "false");
        Log.e("BNLog", "BNDebug Tag的值为:" + debugTagValue);
        boolean enableDebug = !TextUtils.isEmpty(debugTagValue) && "true".equals(debugTagValue.toLowerCase());
        DebugUtils.getInstance().enableDebug(enableDebug);

        // The listener is set up before the first post below and before onSdkCreate runs.
        SdkEventManager.initEventListener();
        SdkEventManager.postEvent(new LifecycleEvent.Builder().lifecycleEventType(LifecycleEventType.onApplicationCreate).application(this)
                .build());

        BNLog.v("BaseSDKApplication：开始执行onSdkCreate");
        // Called last, so subclasses can rely on ContextUtil, the log and debug switches and the
        // event manager being set up.
        onSdkCreate();
        BNLog.v("BaseSDKApplication：执行完毕onSdkCreate");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Before Lollipop the runtime cannot load secondary dex files without MultiDex, so it must
        // be installed this early.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(this);
        }


        Context context = ResourceUtil.changeLocale(base, null);
        ContextUtil.init(context == null ? base : context);
        // ContextUtil gets the locale-adjusted context when changeLocale returns one, but the
        // subclass hook receives the unmodified base.
        attachBaseSdkContext(base);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A non-null saved state means the activity is being recreated rather than started fresh,
        // and that is logged.
        if (savedInstanceState != null) {
            BNLog.e("MEMORYRESTART->activity:" + activity.getLocalClassName());
        }

        ContextUtil.addActivity(activity, false);

        if (activity instanceof SdkMainActivity) {
            hasRunSdkLaunchActivity = true;
        }

        // The new SdkMainActivity is started with new-task and clear-top flags and carries the
        // original intent's extras, with isDelay set to false and no transition animation.
        if (!hasRunSdkLaunchActivity) {
            Intent launchSplashIntent = new Intent(this, SdkMainActivity.class);
            launchSplashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchSplashIntent.putExtras(activity.getIntent());
            launchSplashIntent.putExtra("isDelay", false);
            activity.startActivity(launchSplashIntent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ContextUtil.addActivity(activity, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ContextUtil.addActivity(activity, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ContextUtil.destroyActivity(activity);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This step is skipped when there is no current activity or it has no window yet.
        if (ContextUtil.getCurrentActivity() != null && ContextUtil.getCurrentActivity().getWindow() != null) {
            ScreenUtil.getInstance(this).hideNavigationBar(ContextUtil.getCurrentActivity().getWindow());
        }
        ResourceUtil.changeLocale(this, null);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BNLog.e("--------onLowMemory--------");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        BNLog.e("onTrimMemory->" + level + " des->" + MEMORYSTATUS.get(level));
    }
}
