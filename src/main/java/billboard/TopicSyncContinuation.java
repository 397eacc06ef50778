/*
 * Resumes a suspended call to the owner's i method: stores the result, sets the top bit of label,
 * and calls i again with a null argument and itself. It returns the suspension marker as is and
 * boxes any other value.
 */
package billboard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutinestate.SuspendState;

public final class TopicSyncContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final BillboardCourier owner;

  public TopicSyncContinuation(BillboardCourier owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    Object value = this.owner.i(null, this);
    return value == SuspendState.COROUTINE_SUSPENDED ? value : SuspendState.boxResult(value);
  }
}
