/*
 * Resumes the suspended sendEventChunks of a TypedHolder. The holder, the lists, an iterator and
 * two ints are kept in fields across suspension points. On resume it stores the result, flags the
 * label and re-enters sendEventChunks with itself. A suspension marker is passed back unchanged
 * and any other outcome is boxed.
 */
package billboard;

import app.dispatch2.TypedHolder;

import java.util.Iterator;
import java.util.List;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TypedHolder L$0;
    public List L$1;
    public Iterator L$2;
    public List L$3;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final TypedHolder this$0;

    public ResumeContinuation(TypedHolder holder, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = holder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells sendEventChunks that it is resuming with this continuation rather
        // than starting fresh.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.sendEventChunks(this);

        if (outcome == coroutinestate.SuspendState.COROUTINE_SUSPENDED) return outcome;

        return coroutinestate.SuspendState.boxResult(outcome);
    }
}
