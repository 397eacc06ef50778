/*
 * Settles one adapter initialization exactly once, as either failure or success. Whichever of
 * failInitialization and completeInitialization runs first clears pending, logs and updates the
 * AdSession. Failure stores the message in failedNetworks, and success stores the initialized
 * adapters in initializedNetworks. Both then remove the network from initializingNetworks and
 * notify the session. Later calls return at once. Both methods cast this to
 * InitializingAdapterState, so any other subclass would fail with ClassCastException.
 */
package app.ads.actions;

import mediation.AdapterRegistry;
import ads.AdType;
import kotlin.collections.ArraysKt;
import app.callbacks.CollectionJoiner;
import kotlin.collections.MapsKt;
import initialization.InitListener;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer;
import kotlin.Pair;
import logging.LogEntryBuilder;
import app.logging.LogLevel;
import logging.LogTag;
import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class AdapterInitState implements InitListener {
    /**
     * Set true by the subclass constructor and cleared by the first outcome. This is what makes
     * the second of two outcomes a no-op.
     */
    public boolean pending;

    public final void failInitialization(String message) {
        if (!this.pending) {
            return;
        }
        // Cleared before logging and session updates, so a repeat call sees false even if the code
        // below throws.
        this.pending = false;
        InitializingAdapterState initState = (InitializingAdapterState) this;
        Logger logger = Logger.INSTANCE;
        logger.getClass();
        LogEntryBuilder entry = new LogEntryBuilder(logger, null, null, LogLevel.ERROR, null, null, null, 59);
        entry.message = "Initialization of an adNetwork has failed";
        entry.withTags(new LogTag[]{new LogTag("Mediator"), new LogTag("Adapter"), new LogTag("Initialization")});
        AdapterInitializer initializer = initState.initializer;
        entry.withData(initializer.getAdNetwork(), "AdNetwork");
        entry.withData(message, "Message");
        entry.log();

        AdSession session = ((UnityMediatorComponent) initState.adapter).adSession();
        AdNetwork.AdNetworkType adNetwork = initializer.getAdNetwork();
        adNetwork.getClass();
        // A map put, so a later failure for the same network would replace the earlier message.
        session.failedNetworks.put(adNetwork, message);
        session.initializingNetworks.remove(adNetwork);
        session.notifyChanged();
    }

    public final void completeInitialization(AdapterRegistry result) {
        result.getClass();
        LinkedHashMap adapters = result.adapters;
        // Read before the pending check, so a null result throws even after the state has already
        // settled.
        AdNetwork.AdNetworkType adNetwork = result.network;
        if (!this.pending) {
            return;
        }
        this.pending = false;
        InitializingAdapterState initState = (InitializingAdapterState) this;
        Logger logger = Logger.INSTANCE;
        Pair networkPair = new Pair("AdNetwork", adNetwork);
        // Only the ad types (the map keys) go into the log; the adapters themselves are stored in
        // the session below.
        ArrayList list = new ArrayList<>(adapters.size());
        for (Map.Entry entry : (Set<Map.Entry>) adapters.entrySet()) {
            AdType type = (AdType) entry.getKey();
            list.add(type);
        }
        Pair[] pairs = {networkPair, new Pair("Types", list)};
        logger.getClass();
        Set set = ArraysKt.toSet(new LogTag[]{new LogTag("Mediator"), new LogTag("Adapter"), new LogTag("Initialization")});
        Pair[] pairsCopy = Arrays.copyOf(pairs, 2);
        logger.log(new LogEntryBuilder(logger, "New adNetwork was successfully initialized", set, LogLevel.DEBUG, null, null, MapsKt.mapOf(pairsCopy), 24));

        AdSession session = ((UnityMediatorComponent) initState.adapter).adSession();
        // Stores a list copy of the adapter values under the network, replacing any earlier entry
        // for it.
        session.initializedNetworks.put(adNetwork, CollectionJoiner.toList(adapters.values()));
        session.initializingNetworks.remove(adNetwork);
        session.notifyChanged();
    }
}
