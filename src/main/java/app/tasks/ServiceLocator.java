/*
 * Hand-wired dependency graph built from an Android Context. The constructor wraps each dependency
 * in a provider through ProviderHelper.memoize or LazyProviderHelper.memoize, in dependency order,
 * passing earlier providers plus one shared ContextHolder and TaskDispatcher into later ones. The
 * get methods return what these providers supply. createAdController, createHttpAdapter,
 * createPreferenceStore and createSessionTracker build a new object on each call.
 */
package app.tasks;

import android.content.Context;

import core.AppContext;
import app.advertising.ActionInput;
import appinfo.ApplicationInfoHelper;
import appinfo.GoogleServicesHelper;
import app.context.ContextHolder;
import app.dispatch2.AdCallbackAdapter;
import app.dispatch2.AdStore;
import app.dispatch2.BillboardController;
import app.dispatch2.Dispatcher2;
import app.dispatch2.TaskDispatcher;
import app.dispatch4.Checks;
import app.platform.PlatformInfoReader;
import app.providers.LazyProviderHelper;
import app.providers.Provider2;
import app.providers.ProviderHelper;
import jobs.SessionStorage;
import app.support.DispatchHolder;
import app.system.SystemInfoReader;
import app.wrappers.ProviderWrapper;
import id.UserIdProvider;
import ir.tapsell.mediation.core.moshi.MoshiHolder;
import ir.tapsell.sdk.AdRepositoryHelper;
import okhttp3.OkHttpClient;

public final class ServiceLocator implements AppContext {
    public final Context context;
    /**
     * Supplies StoreBuckets for getCache and createSessionTracker, and feeds the fetch-service,
     * store-adapter and resolver providers.
     */
    public final Provider2 cacheProvider;
    /**
     * Supplies the MoshiHolder; it also feeds the TaskDispatcher and the config provider.
     */
    public final Provider2 moshiProvider;
    /**
     * Its value is cast to UserIdHolder in createSessionTracker and feeds the OkHttpClient
     * provider.
     */
    public final Provider2 networkConfigProvider;
    public final Provider2 okHttpClientProvider;
    public final Provider2 fetchServiceProvider;
    /**
     * Supplies the GoogleServicesHelper used by createAdController.
     */
    public final Provider2 deviceInfoProvider;
    /**
     * Supplies the ConfigStore and feeds the dispatch and resolver providers.
     */
    public final Provider2 configProvider;
    public final Provider2 dispatchProvider;
    public final Provider2 storeAdapterProvider;
    public final Provider2 resolverProvider;

    public ServiceLocator(Context context) {
        this.context = context;
        // These two depend only on TapsellDispatch statics, so they are built before the context
        // check.
        this.cacheProvider = ProviderHelper.memoize(TapsellDispatch.dispatcher);
        this.moshiProvider = ProviderHelper.memoize(TapsellDispatch.scheduler);
        if (context == null) {
            // The throw null raises NullPointerException if fail returns normally.
            Checks.fail("instance cannot be null");
            throw null;
        }
        // One ContextHolder and one TaskDispatcher are shared by several providers below.
        ContextHolder contextHolder = new ContextHolder(context, 2);
        TaskDispatcher taskDispatcher = new TaskDispatcher(this.moshiProvider, 5, contextHolder, false);
        this.networkConfigProvider = LazyProviderHelper.memoize(new DispatchHolder(taskDispatcher, 3));
        this.okHttpClientProvider = ProviderHelper.memoize(new AdCallbackAdapter(contextHolder, 5, this.networkConfigProvider));
        this.fetchServiceProvider = LazyProviderHelper.memoize(new BillboardController(contextHolder, 3, this.cacheProvider, taskDispatcher));
        ProviderWrapper providerWrapper = new ProviderWrapper(contextHolder, 4);
        this.deviceInfoProvider = LazyProviderHelper.memoize(new Dispatcher2(contextHolder, 4, providerWrapper, false));
        this.configProvider = ProviderHelper.memoize(new AdRepositoryHelper(this.moshiProvider, 5, taskDispatcher));
        this.dispatchProvider = ProviderHelper.memoize(new ProviderWrapper(this.configProvider, 3));
        this.storeAdapterProvider = LazyProviderHelper.memoize(new Dispatcher2(this.cacheProvider, 5, contextHolder, false));
        // Built eagerly from four providers and handed to the resolver provider.
        AdStore adStore = new AdStore(this.cacheProvider, this.networkConfigProvider, this.fetchServiceProvider, this.configProvider, 3);
        this.resolverProvider = LazyProviderHelper.memoize(new AdStore(this.fetchServiceProvider, this.configProvider, this.cacheProvider, adStore, 2));
    }

    @Override
    public final ActionInput createAdController() {
        Context context = this.context;
        // Reader objects are new on each call; only the device info comes from a provider.
        return new ActionInput(new SystemInfoReader(context, 1), new PlatformInfoReader(context, 1), new ApplicationInfoHelper(this.context), (GoogleServicesHelper) this.deviceInfoProvider.get(), this.context);
    }

    @Override
    public final StoreBuckets getCache() {
        return (StoreBuckets) this.cacheProvider.get();
    }

    @Override
    public final ConfigStore getConfig() {
        return (ConfigStore) this.configProvider.get();
    }

    @Override
    public final SessionStorage getFetchService() {
        return (SessionStorage) this.fetchServiceProvider.get();
    }

    @Override
    public final MoshiHolder getMoshi() {
        return (MoshiHolder) this.moshiProvider.get();
    }

    @Override
    public final DispatchHolder createHttpAdapter() {
        return new DispatchHolder((OkHttpClient) this.okHttpClientProvider.get());
    }

    @Override
    public final PreferenceStore createPreferenceStore() {
        // Each call returns a new store over the same "tapsell_store" file, with its own stores
        // map and staged values, so collections from different instances do not share in-memory
        // state.
        return new PreferenceStore((MoshiHolder) this.moshiProvider.get(), this.context);
    }

    @Override
    public final UserIdProvider createSessionTracker() {
        // The user-id provider is assembled from four providers, so it needs all of them to
        // resolve.
        return new UserIdProvider((StoreBuckets) this.cacheProvider.get(), (UserIdHolder) this.networkConfigProvider.get(), (SessionStorage) this.fetchServiceProvider.get(), (ConfigStore) this.configProvider.get());
    }
}
