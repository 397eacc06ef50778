/*
 * get reads only primary, and each call builds a new SessionStorage from that ContextHolder's
 * context.
 */
package app.dispatch2;

import app.context.ContextHolder;
import app.providers.Provider2;
import jobs.SessionStorage;

/** Provider picked by kind: 3 builds the WorkManager task scheduler from the context. */
public final class BillboardController implements Provider2 {
    public final Object primary;
    public final int kind;
    public final Object secondary;
    public final Object third;

    public BillboardController(Object primary, int kind, Object secondary, Object third) {
        this.primary = primary;
        this.kind = kind;
        this.secondary = secondary;
        this.third = third;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get() {
        // primary must be a ContextHolder. Anything else throws ClassCastException, and null
        // throws NullPointerException.
        return (T) new SessionStorage(((ContextHolder) this.primary).context);
    }
}
