/*
 * Resuming records the input, turns on the top bit of label and calls submit again with four null
 * arguments and this frame. The COROUTINE_SUSPENDED marker is returned as is, and every other
 * outcome is returned inside a new kotlin Result.
 */
package app.sentry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutine.CoroutineState;

import kotlin.Result;

/** Continuation of {@link SuspendTarget#submit}. */
public final class SuspendCallB extends ContinuationImpl {
    public final SuspendTarget owner;

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        label = label | Integer.MIN_VALUE;
        Object outcome = this.owner.submit(null, null, null, null, this);

        return outcome == CoroutineState.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }

    public Object result;
    public int label;

    public SuspendCallB(SuspendTarget owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }
}
