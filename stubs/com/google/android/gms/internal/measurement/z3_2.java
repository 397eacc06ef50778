// Stand-in for an internal flag holder of play-services-measurement (its obfuscated name in the 22.1.0 on the
// class path is not this one): only the members app.creators.FlagSupplier calls.
package com.google.android.gms.internal.measurement;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

/** Hands out the switch of {@link a4_2}; it is read after this. */
public final class z3_2 {
    public static final z3_2 b = new z3_2();
    public final Supplier<Supplier<Boolean>> a = Suppliers.memoize(() -> a4_2.a);

    private z3_2() {
    }
}
