/*
 * Builds one of two core objects from four providers, chosen by kind: 3 gives a UserIdProvider and
 * any other value gives a ComponentBundle. Each get() call asks all four providers again and
 * returns a new object.
 */
package app.dispatch2;

import app.providers.Provider2;
import app.tasks.ComponentBundle;
import app.tasks.ConfigStore;
import app.tasks.StoreBuckets;
import app.tasks.UserIdHolder;
import id.UserIdProvider;
import jobs.SessionStorage;

/**
 * Provider picked by kind: 3 builds the UserIdProvider (cache, user id holder, scheduler, config),
 * 2 the ComponentBundle (scheduler, config, cache, user id provider).
 */
public final class AdStore implements Provider2 {
    public final Provider2 first;
    public final Provider2 second;
    public final Provider2 third;
    public final Provider2 fourth;
    public final int kind;

    public AdStore(Provider2 first, Provider2 second, Provider2 third, Provider2 fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        switch (this.kind) {
            case 3:
                return (T) new UserIdProvider((StoreBuckets) first.get(), (UserIdHolder) second.get(), (SessionStorage) third.get(), (ConfigStore) fourth.get());
            default:
                // The same four providers are cast to different types here, so a provider set
                // wired for kind 3 fails with ClassCastException in this branch. first must yield
                // a SessionStorage and fourth a UserIdProvider.
                return (T) new ComponentBundle((SessionStorage) first.get(), (ConfigStore) second.get(), (StoreBuckets) third.get(), (UserIdProvider) fourth.get());
        }
    }
}
