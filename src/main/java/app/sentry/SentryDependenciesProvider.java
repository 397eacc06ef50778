/*
 * Each get() builds a new SentryDependencies from the seven wrapped providers, asking each once
 * for its value, in constructor order. The constructor only stores the providers, so their values
 * are first requested when get() is called.
 */
package app.sentry;

import android.content.Context;
import app.dispatch2.AdStore;
import app.providers.Provider2;
import appinfo.ApplicationInfoHelper;
import appinfo.GoogleServicesHelper;
import cache.Cache;
import locator.Locator;

/** Builds the error reporter's SentryDependencies from the core module's providers. */
public final class SentryDependenciesProvider implements Provider2 {
    public final Provider2 context;
    public final Provider2 sessionStore;
    public final Provider2 cache;
    public final Provider2 clock;
    public final Provider2 locator;
    public final Provider2 storage;
    public final Provider2 components;

    public SentryDependenciesProvider(Provider2 context, Provider2 sessionStore, Provider2 cache, Provider2 clock, Provider2 locator, Provider2 storage, Provider2 components) {
        this.context = context;
        this.sessionStore = sessionStore;
        this.cache = cache;
        this.clock = clock;
        this.locator = locator;
        this.storage = storage;
        this.components = components;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T get() {
        // Each provider's value is cast to the parameter type named beside it, so the seven
        // providers must be passed in this order; a provider holding another type throws
        // ClassCastException here.
        return (T) new SentryDependencies(context.<Context>get(), sessionStore.<GoogleServicesHelper>get(), cache.<Cache>get(), clock.<AdStore>get(), locator.<Locator>get(), storage.<ApplicationInfoHelper>get(), components.<SentryEndpoints>get());
    }
}
