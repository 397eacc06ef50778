package app.tasks;

import app.coroutines.ContinuationBase;
import ir.tapsell.mediation.core.tasks.ConfigFetchTask;

public final class ConfigFetchContinuation extends ContinuationBase {
    public final ConfigFetchTask this$0;
    public Object result;
    public int state;
    public ConfigFetchTask task;

    public ConfigFetchContinuation(ConfigFetchTask configFetchTask, ContinuationBase continuation) {
        super(continuation);
        this.this$0 = configFetchTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume; the low bits still carry the state number.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.fetchConfig(this);
    }
}
