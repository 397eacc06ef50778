/*
 * Immutable holder for session storage, config store, store buckets and a user-id provider; the
 * constructor null-checks the first three, while the user-id provider may be null.
 */
package app.tasks;

import jobs.SessionStorage;
import id.UserIdProvider;

public final class ComponentBundle {
    public final SessionStorage sharedState;
    public final ConfigStore settings;
    public final StoreBuckets registry;
    public final UserIdProvider reporter;

    public ComponentBundle(SessionStorage sessionStorage, ConfigStore configStore, StoreBuckets storeBuckets, UserIdProvider userIdProvider) {
        sessionStorage.getClass();
        configStore.getClass();
        storeBuckets.getClass();
        this.sharedState = sessionStorage;
        this.settings = configStore;
        this.registry = storeBuckets;
        this.reporter = userIdProvider;
    }
}
