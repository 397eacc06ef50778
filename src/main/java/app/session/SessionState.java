/*
 * Mutable holder of a session's flow tracker and a started flag that begins false.
 */
package app.session;

import flow.FlowTracker;

public final class SessionState {

    public final FlowTracker flow;
    public boolean started;

    public SessionState(FlowTracker flowTracker) {
        flowTracker.getClass();
        this.flow = flowTracker;
    }
}
