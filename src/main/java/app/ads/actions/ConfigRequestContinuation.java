/*
 * Continuation for a suspended AdNetworksConfigRequestTask.perform call. On resume it saves the
 * result, sets the sign bit of label and calls perform again with itself. Following the usual
 * Kotlin coroutine convention, that flag signals a resumption rather than a fresh call.
 */
package app.ads.actions;

import continuations.SuspendContinuation;
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask;

public final class ConfigRequestContinuation extends SuspendContinuation {
    public AdNetworksConfigRequestTask currentTask;
    public Object result;
    public int label;
    public final AdNetworksConfigRequestTask task;

    public ConfigRequestContinuation(AdNetworksConfigRequestTask task, SuspendContinuation completion) {
        super(completion);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return task.perform(this);
    }
}
