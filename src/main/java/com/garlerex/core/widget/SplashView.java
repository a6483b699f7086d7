package com.garlerex.core.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.garlerex.core.common.util.ResourceUtil;
import com.garlerex.core.common.util.RunnableHandler;

/**
 * The launch_screen image laid over the whole game activity until the game is ready
 * (GarleRexSdk.onGameReady). It takes the touches meant for the game underneath.
 */
public class SplashView extends ImageView {
    private static SplashView splashView;
    private SplashFinishListener finishListener;

    /** Called once, when the splash view is removed. */
    public interface SplashFinishListener {
        void onFinish();
    }

    public SplashView(Context context) {
        super(context);
    }

    /** Puts the splash view on top of the activity's decor view, in place of any earlier one. */
    public static void showSplashView(Activity activity, SplashFinishListener listener) {
        hideSplashView();
        SplashView view = new SplashView(activity);
        view.setBackgroundResource(ResourceUtil.findDrawableIdByName("launch_screen"));
        view.setClickable(true);
        view.finishListener = listener;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = view;
    }

    /**
     * Removes the splash view, if any, and calls its listener. The game may call this from its own
     * thread: the removal then happens on the main queue.
     */
    public static void hideSplashView() {
        final SplashView view = splashView;
        if (view == null) {
            return;
        }
        splashView = null;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.remove();
        } else {
            RunnableHandler.runOnMainQueue(new Runnable() {
                @Override
                public void run() {
                    view.remove();
                }
            });
        }
    }

    private void remove() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }
}
