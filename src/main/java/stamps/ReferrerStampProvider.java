/*
 * Writes the "referrers" stamp as a JSON array. It first requires a ReferrerComponent in
 * ComponentRegistry2, otherwise it throws MetrixException. It then reads the referrer list from
 * Referrer_Provider and turns each entry into a map with five keys. Each map is written through
 * CommonUtils.writeJsonMap. Any throwable raised along the way is rethrown unchanged through
 * sneakyThrow.
 */
package stamps;

import app.callbacks.CollectionUtils;
import app.callbacks.MapBuilder;

import app.dispatch2.CommonUtils;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import ir.dorravo.internal.MetrixException;
import ir.dorravo.referrer.ReferrerData;
import ir.dorravo.referrer.Referrer_Provider;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

import referrals.ReferrerComponent;

import stampdata.StampProvider;

import storage.ComponentRegistry2;

public final class ReferrerStampProvider extends StampProvider {

    /**
     * Shared instance; the class holds no state of its own.
     */
    public final static ReferrerStampProvider instance = new ReferrerStampProvider();

    @Override
    public final void writeStamps(Moshi writer, JsonWriter arrayWriter) {
        try {
            // Only the Moshi argument is null-checked; arrayWriter is used as passed.
            writer.getClass();
            ReferrerComponent referrerComponent = (ReferrerComponent) ComponentRegistry2.get(ReferrerComponent.class);
            if (referrerComponent == null) {
                throw new MetrixException("Error trying to retrieve referrer component in " + "stamp data provider");
            }
            ArrayList<ReferrerData> referrerDataList = Referrer_Provider.INSTANCE.get().a();
            ArrayList<Map<String, Object>> metrixApiReferrers = new ArrayList<>(CollectionUtils.limitTo(referrerDataList, 10));
            // Every entry contributes a map with keys available, store, ibt, referralTime and
            // referrer, in that order.
            for (ReferrerData referrerData : referrerDataList) {
                Pair[] pairs = new Pair[5];
                pairs[0] = new Pair("available", referrerData.a);
                pairs[1] = new Pair("store", referrerData.b);
                pairs[2] = new Pair("ibt", referrerData.c);
                pairs[3] = new Pair("referralTime", referrerData.d);
                pairs[4] = new Pair("referrer", referrerData.e);
                Map<String, Object> metrixApiReferrer = MapBuilder.fromPairs(pairs);
                metrixApiReferrers.add(metrixApiReferrer);
            }

            // All maps are built before beginArray, so a failure while reading or converting
            // entries writes nothing to arrayWriter.
            arrayWriter.beginArray();
            for (Map<String, ?> referrer : metrixApiReferrers) {
                CommonUtils.writeJsonMap(writer, arrayWriter, referrer);
            }
            arrayWriter.endArray();
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler. The caller
            // receives the original throwable, not a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final String getName() {
        return "referrers";
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
