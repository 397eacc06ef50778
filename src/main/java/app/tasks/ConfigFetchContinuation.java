/*
 * Continuation for ConfigFetchTask.perform: on resume it saves the result, sets the high bit of
 * state, which perform can test, and re-enters perform with itself to continue the suspended work.
 */
package app.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ir.tapsell.mediation.core.tasks.ConfigFetchTask;

public final class ConfigFetchContinuation extends ContinuationImpl {
    public final ConfigFetchTask this$0;
    public Object result;
    public int state;
    public ConfigFetchTask task;

    public ConfigFetchContinuation(ConfigFetchTask configFetchTask, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = configFetchTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.perform(this);
    }
}
