/*
 * Feeds Android activity lifecycle events into ActivityStatus. When the environment enables crash
 * reporting, it also brackets each resumed-to-paused span with NetworkStatistics recordStart and
 * recordEndAndReport calls, keyed by class name. ActivityStatus sees each activity by a key of
 * canonical class name plus hash code, so two instances of the same activity class are tracked
 * separately.
 */
package com.draralia.module.common.system_application_module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selnedor.android.util.ActivityStatus;
import com.selnedor.android.util.NetworkStatistics;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final AppInitializer owner;

    ActivityLifecycleTracker(AppInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStatus.getInstance().onActivityCreated(activityKey(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // ActivityStatus hears about a start at resume time; onActivityStarted itself does
        // nothing.
        ActivityStatus.getInstance().onActivityStarted(activityKey(activity));
        if (owner.environment.isCrashReport()) {
            NetworkStatistics.getInstance().recordStart(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This uses the plain class name, the same key recordStart got in onActivityResumed, so
        // the two calls pair up.
        if (owner.environment.isCrashReport()) {
            NetworkStatistics.getInstance().recordEndAndReport(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityStatus.getInstance().onActivityStopped(activityKey(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStatus.getInstance().onActivityDestroyed(activityKey(activity));
    }

    private String activityKey(Activity activity) {
        // An anonymous activity class has no canonical name, so its key begins with "null"
        // followed by the hash code.
        return activity.getClass().getCanonicalName() + activity.hashCode();
    }
}
