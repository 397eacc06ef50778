/*
 * Resumption state for TypedHolder.sendEvents. It stores the result, sets the top bit of label and
 * calls sendEvents again with a null first argument and itself. A COROUTINE_SUSPENDED outcome is
 * passed up unchanged; any other value is wrapped in kotlin.Result.
 */
package billboard;

import app.dispatch2.TypedHolder;

import java.util.List;

public final class LoadContinuation extends fe.c_2 {
    public List L$0;
    public Object result;
    public int label;
    public final TypedHolder this$0;

    public LoadContinuation(TypedHolder holder, fe.c_2 continuation) {
        super(continuation);
        this.this$0 = holder;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.sendEvents(null, this);

        if (outcome == ee.a_2.COROUTINE_SUSPENDED) return outcome;

        return new kotlin.Result(outcome);
    }
}
