/*
 * A provider whose index chooses what it pulls from a ServiceLocator module. Index 0 builds a new
 * ApplicationInfoHelper on each call, and 1 reads the locator's deviceInfoProvider and casts the
 * result to GoogleServicesHelper. Index 2 returns the SessionStorage, 3 the ConfigStore, and any
 * other index a new preference store. Cases 1 to 3 pass their result through b_2.d before
 * returning it.
 */
package app.sentry;

import app.tasks.ConfigStore;
import app.tasks.ServiceLocator;

import appinfo.ApplicationInfoHelper;
import appinfo.GoogleServicesHelper;

import core.AppContext;

import app.providers.Provider2;

import jobs.SessionStorage;

public final class ServiceProvider implements Provider2 {

    public final int index;
    public final AppContext module;

    public ServiceProvider(AppContext module, int id) {
        this.index = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0: {
                ServiceLocator locator = (ServiceLocator) this.module;
                return new ApplicationInfoHelper(locator.context);
            }
            case 1: {
                // The cast throws ClassCastException if deviceInfoProvider yields anything other
                // than a GoogleServicesHelper.
                GoogleServicesHelper servicesHelper = (GoogleServicesHelper) ((ServiceLocator) this.module).deviceInfoProvider.get();
                android.support.v4.media.session.b_2.d(servicesHelper);
                return servicesHelper;
            }
            case 2: {
                SessionStorage fetchService = ((ServiceLocator) this.module).getFetchService();
                android.support.v4.media.session.b_2.d(fetchService);
                return fetchService;
            }
            case 3: {
                ConfigStore config = ((ServiceLocator) this.module).getConfig();
                android.support.v4.media.session.b_2.d(config);
                return config;
            }
            // Indexes above 3, and negative ones, land here; SentryComponent uses indexes 0, 1 and
            // 2.
            default:
                return ((ServiceLocator) this.module).createPreferenceStore();
        }
    }

}
