/*
 * Lists what other components call on the core component; ClockComponent, for one, reads the
 * preference store, the config and the ad controller's context through it. Extending SessionModule
 * lets a core component also be held as a module.
 */
package core;

import app.advertising.ActionInput;
import app.components.SessionModule;
import jobs.SessionStorage;
import app.support.DispatchHolder;
import app.tasks.ConfigStore;
import app.tasks.PreferenceStore;
import app.tasks.StoreBuckets;
import id.UserIdProvider;
import ir.tapsell.mediation.core.moshi.MoshiHolder;

/** The core component's services, as the other components reach them through the registry. */
public interface AppContext extends SessionModule {
    ActionInput createAdController();

    StoreBuckets getCache();

    ConfigStore getConfig();

    SessionStorage getFetchService();

    MoshiHolder getMoshi();

    DispatchHolder createHttpAdapter();

    PreferenceStore createPreferenceStore();

    UserIdProvider createSessionTracker();
}
