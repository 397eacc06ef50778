/*
 * Continuation for CoroutineTapsellTask: on resume it stores the result, sets the high bit of
 * state, which the task can test, and re-enters the static runWork with the task and itself so the
 * suspended work continues.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask;

public final class CoroutineTaskContinuation extends ContinuationImpl {
    public final CoroutineTapsellTask this$0;
    public Object result;
    public int state;
    public CoroutineTapsellTask task;

    public CoroutineTaskContinuation(CoroutineTapsellTask coroutineTapsellTask, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = coroutineTapsellTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return CoroutineTapsellTask.runWork(this.this$0, this);
    }
}
