package com.garlerex.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application context, the stack of live activities (top = current) and the game
 * activity.
 */
public class ContextUtil {
    private static Context applicationContext;
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity gameActivity;

    /** Keeps the application context, or the context itself when it has none yet. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** Appends the activity if it is not in the stack; toTop also moves it to the top. */
    public static void addActivity(Activity activity, boolean toTop) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        } else if (toTop) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public static void destroyActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The top of the activity stack, or null when it is empty. */
    public static Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /** Finishes every activity in the stack, then kills this process. */
    public static void exitGame() {
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
