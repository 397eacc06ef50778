package actions;

import java.util.LinkedHashMap;
import java.util.List;

import ads.AdType;
import app.ads.actions.ConnectionType;
import app.ads.actions.RequestStaticInfo;

import signals.SignalSubject;

/** The ad requests' progress by request id, the network picked for each, and the streams of their state changes and results. */
public final class RequestStateStore {
    public final LinkedHashMap states = new LinkedHashMap<>();
    public final LinkedHashMap selectedNetworks = new LinkedHashMap<>();
    /** The request's fixed facts (zone, type, waterfall, connection) by request id. */
    public final LinkedHashMap staticInfos = new LinkedHashMap<>();
    public final SignalSubject stateEvents = new SignalSubject<>();
    public final SignalSubject resultEvents = new SignalSubject<>();

    /**
     * Starts tracking a request: its progress through the given networks, in waterfall order, and
     * its fixed facts. A request id registered again starts over.
     */
    public final void register(String requestId, String zoneId, AdType type, String waterfallId, List adNetworks, ConnectionType connectionType, String sdkConfigId) {
        states.put(requestId, new RequestProgress(adNetworks));
        selectedNetworks.remove(requestId);
        staticInfos.put(requestId, new RequestStaticInfo(requestId, zoneId, type, waterfallId, connectionType, sdkConfigId));
    }
}
