/*
 * A provider whose index chooses what it pulls from the module, which it casts to ServiceLocator.
 * Index 0 returns the locator's context after passing it to b_2.d, 1 returns a new HTTP adapter,
 * and any other value returns a new preference store. SentryComponent builds instances with
 * indexes 0 and 1.
 */
package app.sentry;

import android.content.Context;

import app.tasks.ServiceLocator;

import core.AppContext;

import app.providers.Provider2;

public final class ContextProvider implements Provider2 {
    public final int index;
    public final AppContext module;

    public ContextProvider(AppContext module, int id) {
        this.index = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0: {
                // The cast throws ClassCastException if the module is any other AppContext.
                Context context = ((ServiceLocator) this.module).context;
                android.support.v4.media.session.b_2.d(context);
                return context;
            }
            case 1:
                return ((ServiceLocator) this.module).createHttpAdapter();
            default:
                return ((ServiceLocator) this.module).createPreferenceStore();
        }
    }
}
