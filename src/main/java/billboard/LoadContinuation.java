/*
 * Resumes the suspended sendEvents of a TypedHolder. It records the result, flags the label and
 * calls sendEvents again with itself.
 */
package billboard;

import app.dispatch2.TypedHolder;

import java.util.List;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List L$0;
    public Object result;
    public int label;
    public final TypedHolder this$0;

    public LoadContinuation(TypedHolder holder, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = holder;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.sendEvents(null, this);

        // The suspension marker is returned unchanged so the caller suspends too; any other
        // outcome is boxed.
        if (outcome == coroutinestate.SuspendState.COROUTINE_SUSPENDED) return outcome;

        return coroutinestate.SuspendState.boxResult(outcome);
    }
}
