/*
 * Resumes the suspended fetchConfig of its owner. invokeSuspend stores the result, flags the label
 * and calls fetchConfig again with this continuation.
 */
package billboard;

public final class CoroutineResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ConfigFetcher owner;
    public int label;
    public CoroutineResumeContinuation(ConfigFetcher owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the re-entered fetchConfig that it is being resumed rather
        // than called fresh.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchConfig(this);
    }
    public ConfigFetcher source;
}
