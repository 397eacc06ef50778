package actions;

import java.util.LinkedHashMap;

import signals.SignalSubject;

/** The ad requests' progress by request id, the network picked for each, and the streams of their state changes and results. */
public final class RequestStateStore {
    public final LinkedHashMap states = new LinkedHashMap<>();
    public final LinkedHashMap selectedNetworks = new LinkedHashMap<>();
    public final SignalSubject stateEvents = new SignalSubject<>();
    public final SignalSubject resultEvents = new SignalSubject<>();
}
