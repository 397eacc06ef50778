/*
 * A coroutine frame for SentryReportTask.perform. It keeps a PreferenceDelegate across suspension
 * along with the resumed result and a position value. On each resume it sets the sign bit of
 * position, then calls perform again with itself.
 */
package app.sentry;

import app.tasks.PreferenceDelegate;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ir.tapsell.mediation.sentry.tasks.SentryReportTask;

public final class SentryReportContinuation extends ContinuationImpl {
    public PreferenceDelegate state;
    public Object result;
    public int position;
    public final SentryReportTask task;

    public SentryReportContinuation(SentryReportTask sentryReportTask, ContinuationImpl completion) {
        super(completion);
        this.task = sentryReportTask;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the sign bit is set; the lower bits of position are preserved.
        this.position |= Integer.MIN_VALUE;
        return this.task.perform(this);
    }
}
