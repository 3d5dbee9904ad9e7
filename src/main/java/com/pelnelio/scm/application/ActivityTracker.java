package com.pelnelio.scm.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import w2.d_2;

/**
 * Keeps GlobalAccess.currentActivity pointing at the most recently created or resumed activity.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final GlobalAccess app;

    public ActivityTracker(GlobalAccess app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        d_2.o(activity, "activity");
        app.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        d_2.o(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        d_2.o(activity, "activity");
        app.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        d_2.o(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        d_2.o(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        d_2.o(activity, "activity");
        d_2.o(outState, "outState");
    }

    /**
     * Clears the reference only if the destroyed activity is the current one, so a newer activity
     * stays recorded.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        d_2.o(activity, "activity");
        Activity currentActivity = app.currentActivity;
        // Compares by equality, so destroying an older activity leaves the field alone.
        if (currentActivity != null && d_2.j(currentActivity, activity))
            app.currentActivity = null;
    }
}
