/*
 * Continuation for WaterfallMapper.fetchAdNetworksConfig. On resume it saves the result, sets the
 * sign bit of label and calls the function again with itself. A COROUTINE_SUSPENDED outcome is
 * returned unchanged so the caller keeps waiting. Any other outcome is passed through
 * ResultAccess.box first.
 */
package app.ads.actions;

import continuations.SuspendContinuation;
import continuations.ResultAccess;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NetworkConfigContinuation extends SuspendContinuation {
    public Object result;
    public int label;
    public final WaterfallMapper host;

    public NetworkConfigContinuation(WaterfallMapper host, SuspendContinuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.host.fetchAdNetworksConfig(this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ResultAccess.box(outcome);
    }
}
