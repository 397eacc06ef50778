package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import logging.AdLog;

/**
 * Starts an activity when run (post it to the main looper). A context that is not an Activity
 * gets FLAG_ACTIVITY_NEW_TASK; when finishCaller is set and the context is an Activity, it is
 * finished after the start. requestCode is kept for logging.
 */
public final class ActivityLauncher implements Runnable {
    public final Context context;
    public final int requestCode;
    public final Intent intent;
    public final boolean finishCaller;

    public ActivityLauncher(Context context, int requestCode, Intent intent, boolean finishCaller) {
        this.context = context;
        this.requestCode = requestCode;
        this.intent = intent;
        this.finishCaller = finishCaller;
    }

    @Override
    public void run() {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException exception) {
            AdLog.log(false, 6, AdLog.tag("ActivityLauncher"), "could not start activity " + requestCode, exception);
            return;
        }
        if (finishCaller && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
