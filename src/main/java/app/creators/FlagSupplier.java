/*
 * Maps a fixed integer index to one configuration value and returns it boxed as an Object. Each
 * shared constant is built with its own index, and getValue switches on that index. Every case
 * first calls get() on one object and discards the result, then reads a value from a second object
 * and casts it. Long results used as counts are narrowed to Integer, so the runtime type differs
 * from case to case and each caller must cast to the type its case returns.
 */
package app.creators;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.measurement.e5_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.v4_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.measurement.y4_2;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.android.gms.internal.measurement.z4_2;

import java.util.List;

public final class FlagSupplier implements FlagProvider {

    /**
     * The argument given to each constant is the switch case it reads, so URL_SCHEME (1) reads the
     * url_scheme key and MAX_BUNDLE_SIZE (23) reads the max_bundle_size key.
     */
    public static final FlagSupplier REFRESH_BLACKLISTED_CONFIG_INTERVAL = new FlagSupplier(0);
    public static final FlagSupplier URL_SCHEME = new FlagSupplier(1);
    public static final FlagSupplier UPLOAD_RETRY_COUNT = new FlagSupplier(2);
    public static final FlagSupplier GOOGLE_SIGNAL_MAX_QUEUE_TIME = new FlagSupplier(3);
    public static final FlagSupplier FILTER_RESULT_MAX_COUNT = new FlagSupplier(4);
    public static final FlagSupplier SERVICE_RECONNECT_MILLIS = new FlagSupplier(5);
    public static final FlagSupplier TEST_STRING_FLAG = new FlagSupplier(6);
    public static final FlagSupplier TEST_LONG_FLAG = new FlagSupplier(7);
    public static final FlagSupplier TEST_INT_FLAG = new FlagSupplier(8);
    public static final FlagSupplier EXPERIMENT_MAX_IDS = new FlagSupplier(9);
    public static final FlagSupplier MAX_EVENT_PARAMETER_VALUE_LENGTH = new FlagSupplier(10);
    public static final FlagSupplier ATTRIBUTION_CACHE_TTL = new FlagSupplier(11);
    public static final FlagSupplier MAX_BUNDLES = new FlagSupplier(12);
    public static final FlagSupplier MAX_DAILY_DCU_REALTIME_EVENTS = new FlagSupplier(13);
    public static final FlagSupplier ATTRIBUTION_URI_AUTHORITY = new FlagSupplier(14);
    public static final FlagSupplier SESSION_ENGAGEMENT_INTERVAL = new FlagSupplier(15);
    public static final FlagSupplier ATTRIBUTION_USER_PROPERTIES = new FlagSupplier(16);
    public static final FlagSupplier ATTRIBUTION_QUERY_PARAMETERS_TO_REMOVE = new FlagSupplier(17);
    public static final FlagSupplier ATTRIBUTION_MAX_QUEUE_TIME = new FlagSupplier(18);
    public static final FlagSupplier ATTRIBUTION_MIN_TIME_AFTER_BOOT_SECONDS = new FlagSupplier(19);
    public static final FlagSupplier MAX_TRIGGER_REGISTRATIONS_PER_DAY = new FlagSupplier(20);
    public static final FlagSupplier NOTIFY_TRIGGER_URIS_ON_BACKGROUNDED = new FlagSupplier(21);
    public static final FlagSupplier DEFAULT_FLAG_VALUES = new FlagSupplier(22);
    public static final FlagSupplier MAX_BUNDLE_SIZE = new FlagSupplier(23);
    /**
     * booleanFlag24 to booleanFlag28 have their own cases; booleanFlag29 has none and is served by
     * the default branch.
     */
    public static final FlagSupplier booleanFlag24 = new FlagSupplier(24);
    public static final FlagSupplier booleanFlag25 = new FlagSupplier(25);
    public static final FlagSupplier booleanFlag26 = new FlagSupplier(26);
    public static final FlagSupplier booleanFlag27 = new FlagSupplier(27);
    public static final FlagSupplier booleanFlag28 = new FlagSupplier(28);
    public static final FlagSupplier booleanFlag29 = new FlagSupplier(29);

    /**
     * Selects the case in getValue; the constructor is public and accepts any int, and an index
     * with no case, such as -1 or 30, also falls to the default branch.
     */
    public final int flagIndex;

    public FlagSupplier(int index) {
        this.flagIndex = index;
    }

    @Override
    public final Object getValue() {
        // Touching the registry makes sure it is initialized before any flag is read.
        List flags = FlagRegistry.flags;
        // Cases 0 to 5 and 9 to 23 share one pair of objects, cases 6 to 8 use a second pair, and
        // cases 24 to 28 and the default each use their own pair.
        switch (this.flagIndex) {
            case 0:
                k3_2.b.get();
                // Long cases like this one return the boxed Long as read, with no narrowing, so
                // callers must cast to Long.
                return (Long) l3_2.a.f(34, "measurement.upload.refresh_blacklisted_config_interval", 604800000L).get();
            case 1:
                k3_2.b.get();
                // String cases return the value cast to String; a result of any other type would
                // throw ClassCastException here.
                return (String) l3_2.a.h(8, "measurement.config.url_scheme", "https").get();
            case 2:
                k3_2.b.get();
                // The Long that is read is narrowed with an int cast: 6L gives Integer 6, while a
                // value above Integer.MAX_VALUE such as 4294967302L keeps only its low 32 bits and
                // also gives 6. Casting this result to Long would throw ClassCastException.
                return Integer.valueOf((int) ((Long) l3_2.a.f(76, "measurement.upload.retry_count", 6L).get()).longValue());
            case 3:
                k3_2.b.get();
                return (Long) l3_2.a.f(15, "measurement.upload.google_signal_max_queue_time", 605000L).get();
            case 4:
                k3_2.b.get();
                return Integer.valueOf((int) ((Long) l3_2.a.f(22, "measurement.audience.filter_result_max_count", 200L).get()).longValue());
            case 5:
                k3_2.b.get();
                return (Long) l3_2.a.f(38, "measurement.service_client.reconnect_millis", 1000L).get();
            case 6:
                // Test flags 6 to 8 read from a different pair of objects than the measurement
                // flags around them.
                k4_2.b.get();
                return (String) l4_2.a.h(5, "measurement.test.string_flag", "---").get();
            case 7:
                k4_2.b.get();
                return (Long) l4_2.a.f(4, "measurement.test.long_flag", -1L).get();
            case 8:
                k4_2.b.get();
                // Narrowed like case 2, so -2L becomes Integer -2; negative values within int
                // range come through the cast unchanged.
                return Integer.valueOf((int) ((Long) l4_2.a.f(3, "measurement.test.int_flag", -2L).get()).longValue());
            case 9:
                k3_2.b.get();
                return Integer.valueOf((int) ((Long) l3_2.a.f(21, "measurement.experiment.max_ids", 50L).get()).longValue());
            case 10:
                k3_2.b.get();
                return Integer.valueOf((int) ((Long) l3_2.a.f(19, "measurement.upload.max_event_parameter_value_length", 500L).get()).longValue());
            case 11:
                k3_2.b.get();
                return (Long) l3_2.a.f(61, "measurement.sdk.attribution.cache.ttl", 604800000L).get();
            case 12:
                k3_2.b.get();
                return Integer.valueOf((int) ((Long) l3_2.a.f(67, "measurement.upload.max_bundles", 100L).get()).longValue());
            case 13:
                k3_2.b.get();
                return Integer.valueOf((int) ((Long) l3_2.a.f(18, "measurement.dma_consent.max_daily_dcu_realtime_events", 1L).get()).longValue());
            case 14:
                k3_2.b.get();
                return (String) l3_2.a.h(56, "measurement.rb.attribution.uri_authority", "google-analytics.com").get();
            case 15:
                k3_2.b.get();
                return (Long) l3_2.a.f(12, "measurement.session.engagement_interval", 3600000L).get();
            case 16:
                k3_2.b.get();
                return (String) l3_2.a.h(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get();
            case 17:
                k3_2.b.get();
                return (String) l3_2.a.h(59, "measurement.rb.attribution.query_parameters_to_remove", "").get();
            case 18:
                k3_2.b.get();
                return (Long) l3_2.a.f(57, "measurement.rb.attribution.max_queue_time", 864000000L).get();
            case 19:
                k3_2.b.get();
                return Integer.valueOf((int) ((Long) l3_2.a.f(55, "measurement.rb.attribution.client.min_time_after_boot_seconds", 90L).get()).longValue());
            case 20:
                k3_2.b.get();
                return Integer.valueOf((int) ((Long) l3_2.a.f(24, "measurement.rb.max_trigger_registrations_per_day", 1000L).get()).longValue());
            case 21:
                k3_2.b.get();
                // Boolean cases pass the key first and the number second, the reverse of the Long
                // and String calls, and return the Boolean as read.
                return (Boolean) l3_2.a.b("measurement.config.notify_trigger_uris_on_backgrounded", 31, true).get();
            case 22:
                k3_2.b.get();
                return (Boolean) l3_2.a.b("measurement.config.default_flag_values", 10, true).get();
            case 23:
                k3_2.b.get();
                // Narrowed to int like case 2: 65536L gives Integer 65536.
                return Integer.valueOf((int) ((Long) l3_2.a.f(66, "measurement.upload.max_bundle_size", 65536L).get()).longValue());
            case 24:
                z3_2.b.a.get();
                // From here on no key string is passed; the Boolean comes straight from a field of
                // the second object.
                return (Boolean) a4_2.a.get();
            case 25:
                f4_2.b.a.get();
                return (Boolean) g4_2.a.get();
            case 26:
                d5_2.b.a.get();
                return (Boolean) e5_2.a.get();
            case 27:
                x3_2.b.a.get();
                return (Boolean) y3_2.a.get();
            case 28:
                u4_2.b.a.get();
                return (Boolean) v4_2.a.get();
            // Catches index 29 and every index without a case, so an out-of-range index still
            // returns a Boolean rather than failing.
            default:
                y4_2.b.a.get();
                return (Boolean) z4_2.a.get();
        }
    }
}
