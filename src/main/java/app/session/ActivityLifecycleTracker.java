/*
 * Listens to activity lifecycle callbacks and acts on only two of them. Resume and pause are each
 * handed to TapsellDispatch.executeOnComputation as an ActivityLifecycleAction that carries the
 * activity, this tracker and a flag. The other callbacks only null-check their arguments.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.tasks.TapsellDispatch;

import flow.FlowTracker;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared session flow. It is kept here so that ActivityLifecycleAction, which receives this
     * tracker, can reach it.
     */
    public final FlowTracker sessionFlow;

    public ActivityLifecycleTracker(FlowTracker tracker) {
        tracker.getClass();
        this.sessionFlow = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getClass();
        // Flag 1 marks a resume and flag 0 a pause. The work runs off the callback thread, so the
        // callback itself returns at once.
        TapsellDispatch.executeOnComputation(new ActivityLifecycleAction(activity, this, 1));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getClass();
        TapsellDispatch.executeOnComputation(new ActivityLifecycleAction(activity, this, 0));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getClass();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        activity.getClass();
        bundle.getClass();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }
}
