/*
 * Keeps a PostOffice and an AnalyticsJson, and builds two lazy values from RegistryInitializer,
 * each given this registry and told apart by the integers 1 and 0.
 */
package app.pushtoken;

import postal.PostOffice;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.components.AnalyticsJson;

public final class ServiceRegistry {
    public final PostOffice config;
    public final AnalyticsJson settings;
    public final Lazy lazyFirst;
    public final Lazy lazySecond;

    public ServiceRegistry(PostOffice appConfig, AnalyticsJson metrixConfig) {
        this.config = appConfig;
        this.settings = metrixConfig;
        // Kotlin's lazy defers the initializer until the first value access and is synchronized by
        // default, so each initializer runs at most once.
        this.lazyFirst = LazyKt.lazy(new RegistryInitializer(this, 1));
        this.lazySecond = LazyKt.lazy(new RegistryInitializer(this, 0));
    }
}
