/*
 * Groups the objects session handling needs. It takes the flow tracker, counter, storage and
 * starter as given. It also loads a persisted list of SessionActivity under the preference key
 * "user_session_flow" and creates three fresh signal subjects.
 */
package app.session;

import app.tasks.ConfigStore;
import app.tasks.PersistedList;
import app.tasks.PreferenceStore;

import flow.FlowTracker;

import ir.tapsell.mediation.session.SessionActivity;

import jobs.SessionStorage;

import signals.SignalSubject;

public final class SessionDependencies {

    public final FlowTracker flowTracker;
    public final SessionCounter config;
    public final SessionStorage storage;
    public final ConfigStore sessionStarter;
    public final PersistedList<SessionActivity> userSessionFlow;
    public final SignalSubject sessionStartSignal;
    public final SignalSubject sessionStopSignal;
    public final SignalSubject flowSignal;

    public SessionDependencies(FlowTracker flowTracker, SessionCounter config, SessionStorage storage,
                               ConfigStore sessionStarter, PreferenceStore preferenceStore) {
        // Only flowTracker, config and preferenceStore are null-checked; storage and
        // sessionStarter are stored as passed.
        flowTracker.getClass();
        config.getClass();
        preferenceStore.getClass();
        this.flowTracker = flowTracker;
        this.config = config;
        this.storage = storage;
        this.sessionStarter = sessionStarter;
        this.userSessionFlow = PreferenceStore.getPersistedList(preferenceStore, "user_session_flow", SessionActivity.class);
        // Each instance gets its own start, stop and flow subjects, so subscribers must use this
        // object's fields to receive its signals.
        this.sessionStartSignal = new SignalSubject();
        this.sessionStopSignal = new SignalSubject();
        this.flowSignal = new SignalSubject();
    }
}
