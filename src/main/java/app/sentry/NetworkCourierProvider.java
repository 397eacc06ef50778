/*
 * Each get() builds a new NetworkCourier from the current values of both wrapped providers,
 * dependencies first.
 */
package app.sentry;

import app.providers.Provider2;
import reporting.NetworkCourier;

/** Builds the error reports' NetworkCourier from its dependencies and the SDK config. */
public final class NetworkCourierProvider implements Provider2 {
    public final Provider2 dependencies;
    public final Provider2 endpoints;

    public NetworkCourierProvider(Provider2 dependencies, Provider2 endpoints) {
        this.dependencies = dependencies;
        this.endpoints = endpoints;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T get() {
        // The outer cast to T is unchecked, so a caller asking for another type fails only where
        // it uses the result.
        return (T) new NetworkCourier(dependencies.<SentryDependencies>get(), endpoints.<SentryEndpoints>get());
    }
}
