/*
 * Value object pairing a request id with its progress; equals, hashCode and toString all use both
 * fields.
 */
package app.ads.actions;

import actions.RequestProgress;

public final class SubRequestState {
    public final String requestId;
    public final RequestProgress state;

    public SubRequestState(String requestId, RequestProgress state) {
        this.requestId = requestId;
        this.state = state;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SubRequestState) {
                SubRequestState other = (SubRequestState) o;
                // A null id or state in this object throws NullPointerException here instead of
                // returning false.
                if (this.requestId.equals(other.requestId) && this.state.equals(other.state)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the id hash plus the state hash, consistent with equals using the same
        // two fields.
        int i = this.requestId.hashCode() * 31;
        return this.state.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "SubRequestState(id=" + this.requestId + ", state=" + this.state + ")";
    }
}
