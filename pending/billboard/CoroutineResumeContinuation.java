/*
 * Holds suspended state for ConfigFetcher.fetchConfig. On resumption it records the result, sets
 * the top bit of label and re-enters fetchConfig with itself.
 */
package billboard;

public final class CoroutineResumeContinuation extends fe.c_2 {
    public Object result;
    public final ConfigFetcher owner;
    public int label;
    public CoroutineResumeContinuation(ConfigFetcher owner, fe.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.fetchConfig(this);
    }
    public ConfigFetcher source;
}
