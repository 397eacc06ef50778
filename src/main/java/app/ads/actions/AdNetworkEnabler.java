/*
 * Records which ad networks are enabled for this run and queues the supported ones for
 * initialization. The constructor binds a persisted list of AdNetworkConfig under
 * "enabled_ad_networks" and starts with an empty in-memory list. applyEnabledNetworks replaces
 * that list, logs the network names and copies them into the AdSession. It then appends the
 * supported ones to the initializing list, notifies the session and finally runs the store's
 * primary scheduled task.
 */
package app.ads.actions;

import app.callbacks.CollectionJoiner;
import app.callbacks.CollectionUtils;
import kotlin.collections.EmptyList;
import app.tasks.ConfigStore;
import app.tasks.PersistedList;
import app.tasks.PreferenceStore;
import app.tasks.StoreBuckets;
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig;
import kotlin.Pair;
import logging.Logger;
import jobs.SessionStorage;
import app.dispatch2.Dispatcher2;
import timing.ScheduledTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AdNetworkEnabler {
    public final StoreBuckets settings;
    public final Dispatcher2 adStore;
    public final SessionStorage analytics;
    public final AdSession state;
    public final ConfigStore remoteConfig;
    public final PersistedList enabledNetworksConfig;
    public List enabledNetworks;

    public AdNetworkEnabler(StoreBuckets settings, Dispatcher2 adStore, SessionStorage analytics, AdSession state, ConfigStore remoteConfig, PreferenceStore preferenceStore) {
        // Each of these dependencies fails fast with NullPointerException if null; preferenceStore
        // is not checked here and goes straight to getPersistedList.
        settings.getClass();
        adStore.getClass();
        analytics.getClass();
        state.getClass();
        remoteConfig.getClass();
        this.settings = settings;
        this.adStore = adStore;
        this.analytics = analytics;
        this.state = state;
        this.remoteConfig = remoteConfig;
        // Bound once here; applyEnabledNetworks does not read this field and works only on the
        // list passed to it.
        this.enabledNetworksConfig = PreferenceStore.getPersistedList(preferenceStore, "enabled_ad_networks", AdNetworkConfig.class);
        this.enabledNetworks = EmptyList.INSTANCE;
    }

    public final void applyEnabledNetworks(PersistedList configs) {
        this.enabledNetworks = configs;
        Logger logger = Logger.INSTANCE;
        ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(configs, 10));
        for (AdNetworkConfig config : (Iterable<AdNetworkConfig>) configs) {
            list.add(config.adNetwork);
        }
        logger.debug("Mediator", "Enabled adNetworks for the current application run.", new Pair("adNetworks", list));
        // Rebuilds the name list from the field just assigned, so the session receives the same
        // names that were logged.
        Object current = this.enabledNetworks;
        ArrayList names = new ArrayList<>(CollectionUtils.sizeOrDefault((Iterable) current, 10));
        Iterator iterator = ((Iterable) current).iterator();
        while (iterator.hasNext()) {
            names.add(((AdNetworkConfig) iterator.next()).adNetwork);
        }
        AdSession session = this.state;
        session.getClass();
        // Replaces, rather than merges with, whatever enabled list the session held before.
        session.enabledNetworks = names;
        ArrayList initializing = session.initializingNetworks;
        Set supported = (Set) session.supportedNetworks.getValue();
        supported.getClass();
        // Only enabled networks that are also supported start initializing.
        Collection collection = CollectionJoiner.toMutableCollection(names);
        collection.retainAll(supported);
        // Example: enabled [A, B, C] and supported {B, C, D} append B and C. This is an ArrayList
        // append, so a network already initializing is added a second time.
        initializing.addAll(collection);
        session.notifyChanged();
        ((ScheduledTask) this.adStore.primary).run();
    }
}
