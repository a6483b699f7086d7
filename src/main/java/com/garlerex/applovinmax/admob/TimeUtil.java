/*
 * Decides whether an app-open ad may be shown, using two intervals in seconds kept in shared
 * preferences. One is a wait after the first recorded start, the other a minimum gap after the
 * last show. initFirebaseConfig copies both from remote config into preferences, retrying while
 * they still equal the local defaults. allowShowHotStart reads both values, and setHasShow stores
 * the time of each show.
 */
package com.garlerex.applovinmax.admob;

import com.garlerex.core.common.util.BNLog;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.RunnableHandler;
import com.garlerex.core.common.util.SharedPreferencesUtils;
import com.garlerex.firebase.FRCHelper;

/**
 * admob开屏广告 时间戳方法
 */
public class TimeUtil {
    /**
     * Serialises config writes and the first-start check, including retries posted to the UI
     * thread.
     */
    private static Object lock = new Object();

    /**
     * Returns false on the first run unless the install interval is 0. Example with defaults 0 and
     * 120 s: the first call stores the start time and returns true. Later, with a show 100 s ago,
     * 100,000 ms is not above 120,000 ms, so it returns false; at 130 s it returns true.
     */
    public static boolean allowShowHotStart() {
        synchronized (lock) {
            long curTime = System.currentTimeMillis();

            //读取首次启动时间，如果超过安装间隔时间，
            //则读取最后一次满足时间间隔时间，如果也超过热启时间间隔，就加载
            //否则都不加载
            long firstStart = SharedPreferencesUtils.getLong("openscreen_firststart");
            long interval = SharedPreferencesUtils.getLong("openscreen_installtime") * 1000;
            // No stored first start means this is the first call ever; the time is saved so later
            // calls measure the install interval from it.
            if (firstStart <= 0) {
                BNLog.v("开屏日志打印：首次启动");
                SharedPreferencesUtils.setLong("openscreen_firststart", curTime);
                if (interval <= 0) {
                    BNLog.v("开屏日志打印：安装间隔为0，允许启动");
                    return true;
                } else {
                    BNLog.v("开屏日志打印：安装间隔不为0，不允许启动");
                    return false;
                }
            } else {
                long distance = curTime - firstStart;
                if (distance < interval) {
                    BNLog.v("开屏日志打印：首次启动时间未到达   " + distance);
                    return false;
                } else {
                    long lastShow = SharedPreferencesUtils.getLong("openscreen_lastshow");
                    long hotstartInterval = SharedPreferencesUtils.getLong("openscreen_hotstarttime") * 1000;
                    // With no show recorded yet, the hot-start gap does not apply.
                    if (lastShow <= 0) {
                        BNLog.v("开屏日志打印：多次启动成功");
                        return true;
                    } else {
                        distance = curTime - lastShow;
                        if (distance > hotstartInterval) {
                            BNLog.v("开屏日志打印：多次启动成功");
                            return true;
                        } else {
                            BNLog.v("开屏日志打印：多次启动时间未到达   " + distance);
                            return false;
                        }
                    }
                }
            }
        }
    }

    public static void setHasShow() {
        BNLog.v("开屏日志打印：  修改上次显示时间");
        SharedPreferencesUtils.setLong("openscreen_lastshow", System.currentTimeMillis());
    }


    /**
     * Local defaults in seconds: no install wait, and 120 seconds between shows.
     */
    static private long defaultInstallTime = 0;
    static private long defaultHotStart = 120;

    /**
     * 初始化拿取配置
     */
    public static void initFirebaseConfig() {
        synchronized (lock) {
            long installtime = (long) FRCHelper.getInstance().getConfig("openscreen_installtime", FRCHelper.LONG, defaultInstallTime);
            long hotstartTime = (long) FRCHelper.getInstance().getConfig("openscreen_hotstarttime", FRCHelper.LONG, defaultHotStart);
            BNLog.v("开屏日志打印：  installTime>" + installtime + "  hotstartTime>" + hotstartTime);
            // Stored on every call, so allowShowHotStart reads the latest values, default ones
            // included.
            SharedPreferencesUtils.setLong("openscreen_installtime", installtime);
            SharedPreferencesUtils.setLong("openscreen_hotstarttime", hotstartTime);

            // Both values still equal the local defaults, which is read as remote config not yet
            // fetched: they are read again 3 s later, at most three times.
            if (defaultInstallTime == installtime
                    && defaultHotStart == hotstartTime) {
                //仍为默认配置时，延迟后重新拿取
                if (count++ < 3) {
                    BNLog.v("开屏日志打印： 当前是默认本地的配置信息");
                    RunnableHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A process started without the game, such as for a push, has no
                            // activity to run on; the retries end there.
                            if (ContextUtil.getGameActivity() != null) {
                                ContextUtil.getGameActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initFirebaseConfig();
                                    }
                                });
                            }
                        }
                    }, 3000);
                }
            }
        }


    }

    /**
     * Counts retries so far; the post-increment check allows three retries in the life of the
     * process, and nothing resets it.
     */
    private static int count = 0;


}
