/*
 * On resume it stores the input, sets the sign bit of state and re-enters execute with four null
 * arguments and itself. A COROUTINE_SUSPENDED marker is passed back unchanged; any other outcome
 * is wrapped in a kotlin Result.
 */
package app.sentry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutine.CoroutineState;

import kotlin.Result;

/** Continuation of {@link SuspendTarget#execute}. */
public final class SuspendCallA extends ContinuationImpl {
    public Object result;
    public int state;
    public final SuspendTarget owner;

    public SuspendCallA(SuspendTarget owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        state = state | Integer.MIN_VALUE;
        Object outcome = this.owner.execute(null, null, null, null, this);

        return outcome == CoroutineState.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
