// Stand-in for an internal flag holder of play-services-measurement (its obfuscated name in the 22.1.0 on the
// class path is not this one): only the members app.creators.FlagSupplier calls.
package com.google.android.gms.internal.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** One measurement switch whose key the app does not name; with no overrides on this host it stays off. */
public final class g4_2 {
    public static final Supplier<Boolean> a = Suppliers.ofInstance(false);

    private g4_2() {
    }
}
