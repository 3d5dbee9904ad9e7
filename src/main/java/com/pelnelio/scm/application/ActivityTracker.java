/*
 * Keeps GlobalAccess.currentActivity pointing at the most recently created or resumed activity,
 * and clears it when that same activity is destroyed. GlobalAccess registers one instance with the
 * framework, which then calls these hooks; the started, paused, stopped and save-state hooks only
 * null-check their arguments.
 */
package com.pelnelio.scm.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final GlobalAccess app;

    public ActivityTracker(GlobalAccess app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Set on create as well as on resume, so a new activity counts as current even before its
        // first resume.
        app.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        app.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Activity currentActivity = app.currentActivity;
        // Clears only if the destroyed activity is the stored one: if A is destroyed after B was
        // created or resumed, the field keeps B.
        if (currentActivity != null && Intrinsics.areEqual(currentActivity, activity))
            app.currentActivity = null;
    }
}
