/* Stand-in for androidx.lifecycle:lifecycle-process (an AAR only), written for this project: the
 * lifecycle of the whole app, STARTED while any of its activities is started, CREATED otherwise. */
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's process lifecycle owner. Its observers get ON_START when the first activity starts after none
 * was started (the app comes to the foreground) and ON_STOP when the last started activity stops. It
 * follows the app's activities from its first use on (the app calls it in Application.onCreate).
 */
public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    private final ProcessLifecycle lifecycle = new ProcessLifecycle();

    private ProcessLifecycleOwner() {
    }

    public static ProcessLifecycleOwner get() {
        if (instance.lifecycle.state == Lifecycle.State.INITIALIZED) {
            // The app is created: its activities are followed from now on.
            instance.lifecycle.state = Lifecycle.State.CREATED;
            ActivityThread.currentApplication().registerActivityLifecycleCallbacks(instance.lifecycle);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Counts the started activities and sends the observers ON_START and ON_STOP when the count leaves and
     * reaches zero.
     */
    private class ProcessLifecycle extends Lifecycle implements Application.ActivityLifecycleCallbacks {
        /** Each observer, wrapped by Lifecycling (for AppOpenManager, its generated adapter). */
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        private Lifecycle.State state = Lifecycle.State.INITIALIZED;
        private int startedActivities;

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (!observers.containsKey(observer)) {
                observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }

        private void dispatch(Lifecycle.Event event) {
            state = event.getTargetState();
            for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
                observer.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                dispatch(Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities == 0) {
                dispatch(Lifecycle.Event.ON_STOP);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
