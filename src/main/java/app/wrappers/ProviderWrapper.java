/*
 * Provider2 whose get builds a new object on every call, chosen by kind. Kind 4 takes the context
 * from a ContextHolder source and returns an ApplicationInfoHelper; any other kind returns a
 * default LogHandler.
 */
package app.wrappers;

import android.content.Context;

import app.context.ContextHolder;
import app.providers.Provider2;
import app.tasks.LogHandler;
import appinfo.ApplicationInfoHelper;

/** Provider picked by kind: 4 builds the ApplicationInfoHelper from the context, 3 the Logcat log handler. */
public final class ProviderWrapper implements Provider2 {
    public final Object source;
    public final int kind;

    public ProviderWrapper(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        switch (this.kind) {
            case 4:
                // For kind 4, source must be a ContextHolder, or the cast throws.
                Context context = ((ContextHolder) this.source).context;
                return (T) new ApplicationInfoHelper(context);
            default:
                return (T) new LogHandler();
        }
    }
}
