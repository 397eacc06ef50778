/*
 * A coroutine frame for SentryLogPosterTask.perform. When resumed, it stores the incoming result,
 * sets the sign bit of state and calls perform again with itself as the continuation.
 */
package app.sentry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask;

public final class SentryLogPosterContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final SentryLogPosterTask task;

    public SentryLogPosterContinuation(SentryLogPosterTask sentryLogPosterTask, ContinuationImpl completion) {
        super(completion);
        this.task = sentryLogPosterTask;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of state
        // untouched.
        this.state |= Integer.MIN_VALUE;
        return this.task.perform(this);
    }
}
