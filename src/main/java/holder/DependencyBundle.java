/*
 * Groups the attribution config, persistent store and config store into one bundle with final
 * fields. Each argument is null-checked through getClass, so a null throws NullPointerException
 * before any field is set.
 */
package holder;

import ir.dorravo.attribution.AttributionConfig;

import repository.PersistentStore;

import storage.ConfigStore;

public final class DependencyBundle {
    public final AttributionConfig config;
    public final PersistentStore store;
    public final ConfigStore clock;

    public DependencyBundle(AttributionConfig config, PersistentStore persister, ConfigStore clock) {
        config.getClass();
        persister.getClass();
        clock.getClass();
        this.config = config;
        this.store = persister;
        this.clock = clock;
    }
}
