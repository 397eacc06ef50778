// Stand-in for a class of the GameAnalytics SDK (com.gameanalytics.sdk, not served here): only the
// members the project calls, kept plain.
package com.gameanalytics.sdk.utilities;

import java.util.concurrent.Callable;

/** Runs a task and hands its result to a callback, both on the calling thread. */
public class TaskRunner {
    public interface Callback<R> {
        void onComplete(R result);
    }

    /** Runs the task; a task that throws hands nothing on. */
    public static <R> void a(Callable<R> task, Callback<R> callback) {
        R result;
        try {
            result = task.call();
        } catch (Exception e) {
            return;
        }
        b(callback, result);
    }

    public static <R> void b(Callback<R> callback, R result) {
        if (callback != null) {
            callback.onComplete(result);
        }
    }
}
