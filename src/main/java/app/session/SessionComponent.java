/*
 * Assembles session dependencies as providers wrapped by ProviderHelper.memoize. Some providers
 * are built from the given AppContext, the others from static or sibling providers.
 */
package app.session;

import app.advertising.ActionInput;

import app.sentry.ContextProvider;
import app.sentry.SentryProvider;
import app.sentry.ServiceFactory;
import app.sentry.ServiceProvider;

import core.AppContext;

import app.providers.Provider2;
import app.providers.ProviderHelper;

import ir.tapsell.sdk.r0_2;

import app.components.SessionModule;

public final class SessionComponent implements SessionModule {

    public final Provider2 sessionFactory;
    public final Provider2 sessionTracker;
    /**
     * Field initializers run before the constructor body. That way schedulerProvider exists when
     * flowProvider and sessionTracker are built from it.
     */
    public final Provider2 schedulerProvider = ProviderHelper.memoize(SessionConfig.scheduler);
    public final Provider2 flowProvider = ProviderHelper.memoize(new SentryProvider(schedulerProvider, 1));

    public SessionComponent(AppContext appModule) {
        ContextProvider contextProvider = new ContextProvider(appModule, 2);
        sessionFactory = ProviderHelper.memoize(new r0_2(contextProvider, 29));
        ServiceFactory schedulerFactoryProvider = new ServiceFactory(appModule, 2);
        ServiceProvider sentryProvider = new ServiceProvider(appModule, 3);
        // sessionTracker depends on sessionFactory, so that field must be assigned first, as it is
        // on the line before.
        sessionTracker = ProviderHelper.memoize(new ActionInput(
                schedulerProvider, sessionFactory, schedulerFactoryProvider, sentryProvider, contextProvider, 12));
    }
}
