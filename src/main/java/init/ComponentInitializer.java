/*
 * Contract for two-phase component setup; preInitialize may throw ComponentNotAvailableException.
 */
package init;

import android.content.Context;

import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException;

public abstract class ComponentInitializer {

    public abstract void postInitialize(Context context);

    public abstract void preInitialize(Context context) throws ComponentNotAvailableException;
}
