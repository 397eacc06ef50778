/*
 * Resumes a suspended call to AppUtils.awaitCall: stores the result, sets the top bit of label,
 * and calls awaitCall again with a null argument and itself. It returns the suspension marker as
 * is and boxes any other value.
 */
package billboard;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import coroutinestate.SuspendState;

import app.util2.AppUtils;

public final class FlowContinuation extends ContinuationImpl {
  public Object result;
  public int label;

  public FlowContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
  public Object invokeSuspend(Object o) {
    this.result = o;
    this.label |= Integer.MIN_VALUE;
    Object value = AppUtils.awaitCall(null, this);
    return value == SuspendState.COROUTINE_SUSPENDED ? value : SuspendState.boxResult(value);
  }
}
