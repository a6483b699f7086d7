/*
 * Launch screen that shows the launch_screen image at full screen and waits until screen insets
 * are reported or one second passes. It then forwards its intent's extras to this package's
 * activity for the main action and finishes. Only the task root does this; any other instance
 * closes itself. Pressing back sends the user to the home screen instead of closing this screen.
 */
package com.garlerex.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.ResourceUtil;
import com.garlerex.core.common.util.RunnableHandler;
import com.garlerex.core.common.util.ScreenUtil;
import com.garlerex.core.widget.LoadingView;

public class SdkMainActivity extends Activity {

    private LoadingView loadingView;

    private ImageView bgImageView;

    /**
     * Makes the hand-off happen once, even though both the inset callback and the timer try to
     * trigger it.
     */
    private boolean finishLoad;
    private boolean playGame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full screen is requested before super.onCreate, before any content is set on the window.
        ScreenUtil.getInstance(this).requestFullScreen(this);
        super.onCreate(savedInstanceState);
        bgImageView = new ImageView(this);
        bgImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bgImageView.setBackgroundResource(ResourceUtil.findDrawableIdByName("launch_screen"));
        ((ViewGroup) getWindow().getDecorView()).addView(bgImageView, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An instance that is not the root of its task closes without forwarding anything.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // Whichever of the inset callback and the 1000 ms timer fires first runs finishLoad(true),
        // and the flag turns the later one into a no-op. If the activity resumes before either
        // fires, both are registered again, and the flag still allows only one hand-off.
        if (!finishLoad) {
            ScreenUtil.getInstance(this).setSafeInsetListener(new ScreenUtil.SafeInsetListener() {
                @Override
                public void onSafeInsetChange(int inSetLeft, int inSetTop, int inSetRight, int inSetBottom) {
                    if (finishLoad) {
                        return;
                    }
                    finishLoad = true;
                    finishLoad(true);
                }
            });
            RunnableHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finishLoad) {
                        return;
                    }
                    finishLoad = true;
                    finishLoad(true);
                }
            },1000);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        }
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(ResourceUtil.changeLocale(base, null));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        ResourceUtil.changeLocale(this, null);
    }

    public void finishLoad(boolean playGame) {
        finishLoad = true;
        this.playGame = playGame;

        if (playGame) {
            // 尝试回收内存
            try {
                System.gc();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // BNBaseApplication sets isDelay to false when it redirects here, and a missing extra
            // also reads as false.
            final boolean isDelay = getIntent().getBooleanExtra("isDelay", false);
            Runnable delayEnterLaunchRunnable = new Runnable() {
                public void run() {
                    Intent launchIntent = new Intent();
                    launchIntent.setPackage(getPackageName());
                    // The intent is limited to this package, so only this app's activity for
                    // "com.garlerex.action.main" can receive it.
                    launchIntent.setAction("com." + "garlerex" + ".action.main");
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    launchIntent.putExtras(getIntent());
                    startActivity(launchIntent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            };

            // Example: in portrait with isDelay false, the next activity starts at once; in
            // landscape, or with isDelay true, it starts after 360 ms.
            if (isDelay || ScreenUtil.getInstance(this).isLandscape(SdkMainActivity.this)) {
                RunnableHandler.postDelayed(delayEnterLaunchRunnable, 360L);
            } else {
                delayEnterLaunchRunnable.run();
            }
        } else {
            // Reached only when a caller passes false; the method then calls ContextUtil.exitGame
            // instead of launching anything.
            ContextUtil.exitGame();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The view references are dropped so the destroyed activity no longer holds its image or
        // loading view.
        if (loadingView != null) {
            loadingView.onDestroy();
            loadingView = null;
        }

        if (bgImageView != null) {
            bgImageView.setImageDrawable(null);
            bgImageView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //home事件
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Back starts the home screen rather than finishing this activity, so the activity stays
        // in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
}
