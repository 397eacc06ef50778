/*
 * Builds the Sentry module's object graph from one AppContext, all in the constructor, so each
 * provider must exist before it is passed to the next. Index-selected providers pull raw
 * dependencies from the module and feed SentryDependenciesProvider, NetworkCourierProvider and the
 * logger helper. The six stored providers are the memoized ones. posterProvider is memoized and
 * shared by the dependencies provider, the courier and the logger helper, so they all see one
 * instance. The local providers are passed on without memoization.
 */
package app.sentry;

import app.dispatch2.AdCallbackAdapter;

import core.AppContext;

import app.components.SessionModule;

import app.providers.LazyProviderHelper;
import app.providers.Provider2;
import app.providers.ProviderHelper;

import ir.tapsell.sdk.AdRepositoryHelper;
import ir.tapsell.sdk.TaggedHolder;

/**
 * Wires the providers of the Sentry module.
 */
public final class SentryComponent implements SessionModule {

    public final AppContext module;
    public final Provider2 constantsProvider;
    public final Provider2 clientProvider;
    public final Provider2 posterProvider;
    public final Provider2 reporterProvider;
    public final Provider2 settingsProvider;
    public final Provider2 loggerProvider;

    public SentryComponent(AppContext module) {
        this.module = module;
        this.constantsProvider = ProviderHelper.memoize(SentryDefaults.BACKOFF);
        // Built from constantsProvider, so it has to be assigned after it.
        this.clientProvider = ProviderHelper.memoize(new SentryProvider(constantsProvider, 0));
        ModelProvider moshiProvider = new ModelProvider(module, 1);
        ContextProvider loggingProvider = new ContextProvider(module, 1);
        ContextProvider contextProvider = new ContextProvider(module, 0);
        ServiceProvider deviceInfoProvider = new ServiceProvider(module, 1);
        ModelProvider modelProvider = new ModelProvider(module, 0);
        AdCallbackAdapter moshiHelper = new AdCallbackAdapter(contextProvider, 22, modelProvider);
        ServiceFactory locatorProvider = new ServiceFactory(module, 0);
        ServiceProvider fetchServiceProvider = new ServiceProvider(module, 0);
        ServiceFactory configProvider = new ServiceFactory(module, 1);
        // Wraps the ConfigStore provider; every later consumer takes this memoized field, not
        // configProvider itself.
        this.posterProvider = ProviderHelper.memoize(new TaggedHolder(configProvider, 23));
        // The providers line up in order with SentryDependencies' constructor parameters. The
        // context comes first, then ServiceProvider index 1 for GoogleServicesHelper,
        // ModelProvider index 0 for Cache, and the combined adapter. Next come ServiceFactory
        // index 0 for Locator and ServiceProvider index 0, named fetchServiceProvider, which
        // yields an ApplicationInfoHelper. The poster provider is last.
        SentryDependenciesProvider networkHelper = new SentryDependenciesProvider(contextProvider, deviceInfoProvider, modelProvider, moshiHelper, locatorProvider, fetchServiceProvider, posterProvider);
        this.reporterProvider = ProviderHelper.memoize(new NetworkCourierProvider(networkHelper, posterProvider));
        this.settingsProvider = ProviderHelper.memoize(SentryDefaults.DEFAULT_CONFIG);
        // Index 2 yields the SessionStorage, which the logger helper receives alongside the shared
        // poster provider.
        ServiceProvider storageProvider = new ServiceProvider(module, 2);
        this.loggerProvider = LazyProviderHelper.memoize(new AdRepositoryHelper(posterProvider, 19, storageProvider));
    }

}
