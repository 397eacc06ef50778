/*
 * Owns a Moshi instance preloaded with adapter factories for doubles and durations plus a date
 * adapter. configure lets callers extend it by passing a function that mutates a builder derived
 * from the current instance, and the result replaces that instance. adapter hands out a
 * JsonAdapter for a Type with no qualifier annotations.
 */
package ir.tapsell.mediation.core.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import app.tasks.DoubleAdapterFactory;

import app.advertising.DurationAdapterFactory;

import java.lang.reflect.Type;
import com.squareup.moshi.internal.Util;

import kotlin.jvm.functions.Function1;

public final class MoshiHolder {
    public Moshi moshi;

    public MoshiHolder() {
        Moshi.Builder builder = new Moshi.Builder();

        builder.add(new DoubleAdapterFactory(0));
        builder.add(DurationAdapterFactory.INSTANCE);
        builder.add(new DateAdapter());

        Moshi newMoshi = builder.build();
        moshi = newMoshi;
    }

    public final void configure(Function1 consumer) {
        Moshi.Builder builder = moshi.newBuilder();
        consumer.invoke(builder);
        // Adapters obtained before this swap stay bound to the previous instance, so callers
        // should configure before requesting adapters.
        moshi = builder.build();
    }

    public final JsonAdapter adapter(Type type) {
        Moshi moshi = this.moshi;
        return moshi.adapter(type, Util.NO_ANNOTATIONS, null);
    }
}
