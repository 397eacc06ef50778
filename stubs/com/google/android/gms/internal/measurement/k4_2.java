// Stand-in for an internal flag holder of play-services-measurement (its obfuscated name in the 22.1.0 on the
// class path is not this one): only the members app.creators.FlagSupplier calls.
package com.google.android.gms.internal.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** Hands out the test flags' factory ({@link l4_2}); a flag is read after it. */
public final class k4_2 {
    public static final Supplier<l3_2> b = Suppliers.memoize(() -> l4_2.a);

    private k4_2() {
    }
}
