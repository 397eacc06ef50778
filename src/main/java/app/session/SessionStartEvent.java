/*
 * Immutable value for a session start, identified by session id and number.
 */
package app.session;

import text.GeneratedNames;

public final class SessionStartEvent {

    public final String sessionId;
    public final int sessionNum;

    public SessionStartEvent(String sessionId, int sessionNum) {
        this.sessionId = sessionId;
        this.sessionNum = sessionNum;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise both id and number must match, and
        // sessionId must be non-null because it is dereferenced.
        if (this != obj) {
            if (obj instanceof SessionStartEvent) {
                SessionStartEvent other = (SessionStartEvent) obj;
                if (sessionId.equals(other.sessionId) && sessionNum == other.sessionNum) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the id's hash plus the number, so an id hash of 10 and number 2
        // give 312.
        return Integer.hashCode(sessionNum) + (sessionId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return GeneratedNames.appendField(new StringBuilder("SessionStart(sessionId=").append(sessionId).append(", sessionNum="), sessionNum, ')');
    }
}
