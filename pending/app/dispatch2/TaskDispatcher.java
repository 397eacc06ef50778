/*
 * Builds a new PreferenceStore on each get() from the Moshi holder returned by the source provider
 * and the context held by target.
 */
package app.dispatch2;

import app.context.ContextHolder;
import app.providers.Provider2;
import app.tasks.PreferenceStore;
import ir.tapsell.mediation.core.moshi.MoshiHolder;

/** Provider picked by kind: 5 builds a PreferenceStore from the Moshi provider and the context. */
public final class TaskDispatcher implements Provider2 {
    public final Object source;
    public final int kind;
    public final Object target;

    public TaskDispatcher(Object source, int kind, Object target, boolean unused) {
        this.source = source;
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        MoshiHolder moshiHolder = (MoshiHolder) ((Provider2) this.source).get();
        // target must be the ContextHolder itself, not a provider. source is a Provider2 and is
        // called once per get().
        return (T) new PreferenceStore(moshiHolder, ((ContextHolder) this.target).context);
    }
}
