/*
 * Process-wide holder of a shared SignalSubject and a playableReady flag. setPlayableReady sets
 * the flag, and volatile makes the change visible across threads.
 */
package billboard;

import signals.SignalSubject;

public final class SingletonsHolder {
    public static final SingletonsHolder INSTANCE = new SingletonsHolder();
    public static final SignalSubject defaultHandler = new SignalSubject();
    public static volatile boolean playableReady;

    public final void setPlayableReady() {
        playableReady = true;
    }
}
