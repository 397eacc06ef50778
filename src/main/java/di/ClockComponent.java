/*
 * Wraps the clock module's provider once, at construction; its inner get() builds a new
 * ClockProvider from the core's preference store, config and ad controller context each time it
 * runs.
 */
package di;

import app.components.SessionModule;
import app.providers.Provider2;
import app.providers.ProviderHelper;
import core.AppContext;
import ir.tapsell.mediation.clock.ClockProvider;
import ir.tapsell.sdk.AdRepositoryHelper;
import time.TimeProvider;

/** The clock module's providers, built from the core component. */
public final class ClockComponent implements SessionModule {
    public final AppContext core;
    public final Provider2 clockProvider;

    public ClockComponent(AppContext core) {
        this.core = core;
        this.clockProvider = ProviderHelper.memoize(new Provider2() {
            // The unchecked cast means a caller asking for a type other than ClockProvider or a
            // supertype fails with a ClassCastException where the result is used.
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get() {
                // The clock's dependencies: the preference storage and the remote config.
                AdRepositoryHelper dependencies = new AdRepositoryHelper(core.createPreferenceStore(), 0, core.getConfig());
                return (T) new ClockProvider(dependencies, new TimeProvider(core.createAdController().context));
            }
        });
    }
}
