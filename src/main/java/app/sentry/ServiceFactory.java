/*
 * A provider whose index chooses what it pulls from a ServiceLocator module. Index 0 builds a new
 * Locator from the context with argument 1 on every call, 1 returns the ConfigStore, 2 the
 * SessionStorage, and any other index the context. Cases 1, 2 and the default pass their result
 * through b_2.d first.
 */
package app.sentry;

import android.content.Context;

import app.tasks.ConfigStore;
import app.tasks.ServiceLocator;

import core.AppContext;

import app.providers.Provider2;

import jobs.SessionStorage;

import locator.Locator;

public final class ServiceFactory implements Provider2 {
    public final int index;
    public final AppContext module;

    public ServiceFactory(AppContext module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public final Object get() {
        // In SentryComponent, index 0 fills the Locator slot of the dependencies and index 1 feeds
        // the memoized poster provider.
        switch (index) {
            case 0: {
                ServiceLocator locator = (ServiceLocator) this.module;
                return new Locator(locator.context, 1);
            }
            case 1: {
                ConfigStore config = ((ServiceLocator) this.module).getConfig();
                android.support.v4.media.session.b_2.d(config);
                return config;
            }
            case 2: {
                SessionStorage fetchService = ((ServiceLocator) this.module).getFetchService();
                android.support.v4.media.session.b_2.d(fetchService);
                return fetchService;
            }
            // Negative indexes and indexes above 2 land here and return the context.
            default: {
                Context context = ((ServiceLocator) this.module).context;
                android.support.v4.media.session.b_2.d(context);
                return context;
            }
        }
    }
}
