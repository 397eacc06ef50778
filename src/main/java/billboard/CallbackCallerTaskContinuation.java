package billboard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;

public final class CallbackCallerTaskContinuation extends ContinuationImpl {

	public Object result;
	public int label;

	public final CallbackCallerTask task;
	public CallbackCallerTask caller;

	public CallbackCallerTaskContinuation(CallbackCallerTask task, ContinuationImpl continuation) {
		super(continuation);
		this.task = task;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit set on label marks this call as a resumption. perform is then
		// re-entered with this same frame.
		label |= Integer.MIN_VALUE;
		return task.perform(this);
	}
}
