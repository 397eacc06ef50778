package billboard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask;

public final class EventPosterContinuation extends ContinuationImpl {

	public Object result;
	public int label;

	public final EventPosterTask task;

	public EventPosterContinuation(EventPosterTask task, ContinuationImpl completion) {
		super(completion);
		this.task = task;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// The sign bit set on label marks this call as a resumption before perform is
		// re-entered with this frame.
		label |= Integer.MIN_VALUE;
		return task.perform(this);
	}
}
