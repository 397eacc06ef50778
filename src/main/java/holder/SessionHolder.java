/*
 * Holds one SessionSource in a final field; a null source throws at getClass.
 */
package holder;

import repository.SessionSource;

public final class SessionHolder {
    public final SessionSource source;

    public SessionHolder(SessionSource source) {
        source.getClass();
        this.source = source;
    }
}
