/*
 * A provider whose index chooses what it pulls from a ServiceLocator module. Index 0 builds a new
 * Cache from the context with argument 1, 1 returns the locator's Moshi holder, and any other
 * index returns its ConfigStore. The last two pass through b_2.d before being returned.
 * SentryComponent builds instances with indexes 0 and 1.
 */
package app.sentry;

import app.tasks.ConfigStore;
import app.tasks.ServiceLocator;

import cache.Cache;

import core.AppContext;

import app.providers.Provider2;

import ir.tapsell.mediation.core.moshi.MoshiHolder;

public final class ModelProvider implements Provider2 {
    public final int index;
    public final AppContext module;

    public ModelProvider(AppContext module, int index) {
        this.index = index;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0: {
                ServiceLocator locator = (ServiceLocator) this.module;
                // Each get builds a fresh Cache, so a caller that needs one shared instance must
                // wrap this provider in a memoizing helper.
                return new Cache(locator.context, 1);
            }

            case 1: {
                MoshiHolder moshi = ((ServiceLocator) this.module).getMoshi();
                android.support.v4.media.session.b_2.d(moshi);
                return moshi;
            }

            default: {
                ConfigStore config = ((ServiceLocator) this.module).getConfig();
                android.support.v4.media.session.b_2.d(config);
                return config;
            }
        }
    }
}
