package ir.tapsell.mediation.core.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.k0_2;
import com.squareup.moshi.n0;

import app.tasks.DoubleAdapterFactory;

import duration.DurationAdapter;

import json.JsonType;
import com.squareup.moshi.internal.Util;

import kotlin.jvm.functions.Function1;

/**
 * Holds the current JSON mapper; configure swaps in a rebuilt one.
 */
public final class MoshiHolder {
    public n0 moshi;

    public MoshiHolder() {
        k0_2 builder = new k0_2();

        builder.a(new DoubleAdapterFactory(0));
        builder.a(DurationAdapter.INSTANCE);
        builder.b(new DateAdapter());

        n0 newMoshi = new n0(builder);
        moshi = newMoshi;
    }

    /**
     * Replaces the held instance, so adapters returned by adapter() before this call are not
     * affected by what the consumer adds.
     */
    public final void configure(Function1 consumer) {
        k0_2 builder = moshi.d();
        consumer.invoke(builder);
        moshi = new n0(builder);
    }

    public final JsonAdapter adapter(JsonType type) {
        n0 moshi = this.moshi;
        return moshi.c(type, Util.NO_ANNOTATIONS, null);
    }
}
