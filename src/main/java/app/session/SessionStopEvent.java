/*
 * Value for a session stop holding id, number, the activity flow list and a duration, compared and
 * hashed on all four.
 */
package app.session;

import text.GeneratedNames;

import java.util.ArrayList;

public final class SessionStopEvent {

    public final String sessionId;
    public final int sessionNum;
    public final ArrayList activityFlow;
    public final long duration;

    public SessionStopEvent(String sessionId, int sessionNum, ArrayList activityFlow, long duration) {
        this.sessionId = sessionId;
        this.sessionNum = sessionNum;
        this.activityFlow = activityFlow;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SessionStopEvent) {
                SessionStopEvent other = (SessionStopEvent) obj;
                // activityFlow is compared with ArrayList.equals, so the same entries in a
                // different order are unequal. sessionId and activityFlow must be non-null.
                if (sessionId.equals(other.sessionId) && sessionNum == other.sessionNum && activityFlow.equals(other.activityFlow) && duration == other.duration) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // GeneratedNames.combineHash combines the id and number, and the list hash is added to
        // that. The sum times 31 is then added to Long.hashCode(duration), which folds both halves
        // of the long.
        return Long.hashCode(duration) + ((activityFlow.hashCode() + GeneratedNames.combineHash(sessionNum, sessionId.hashCode() * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SessionStop(sessionId=" + sessionId + ", sessionNum=" + sessionNum + ", activityFlow=" + activityFlow + ", duration=" + duration + ")";
    }
}
