/*
 * Uncaught-exception handler that wraps an earlier handler. Mode 0 runs inline: it reports the
 * throwable to Logger, tagged with the thread name, when its stack points into the SDK, then
 * passes it on to the delegate. Any other mode hands throwable, thread and delegate to an
 * ActionRunnable run through CommonUtils.executeAsync.
 */
package app.tasks;

import app.dispatch2.CommonUtils;
import app.install.ActionRunnable;
import logging.Logger;
import ir.tapsell.mediation.core.TapsellUnhandledException;
import kotlin.Pair;

public final class ExceptionForwarder implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler delegate;
    public final int mode;

    public ExceptionForwarder(Thread.UncaughtExceptionHandler uncaughtExceptionHandler, int mode) {
        this.mode = mode;
        this.delegate = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        switch (this.mode) {
            case 0:
                // Throws NullPointerException on a null throwable before any reporting.
                throwable.getClass();
                if (TapsellDispatch.isTapsellException(throwable)) {
                    String name = thread.getName();
                    name.getClass();
                    Logger.instance.reportError(new TapsellUnhandledException(throwable.getMessage(), throwable), new Pair[]{new Pair("Thread", name)});
                }
                // With no delegate, handling ends after the optional report.
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.delegate;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(thread, throwable);
                    break;
                }
                break;
            default:
                // Nothing is reported inline here; all the work runs asynchronously.
                CommonUtils.executeAsync(new ActionRunnable(throwable, 7, thread, this.delegate));
                break;
        }
    }
}
