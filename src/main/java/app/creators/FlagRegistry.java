/*
 * Collects the flag suppliers into one fixed, read-only list, so callers can walk every flag or
 * reach one by its position.
 */
package app.creators;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Every flag that a FlagSupplier reads, in the order of their numbers. */
public final class FlagRegistry {
    /**
     * Position matters: booleanFlag24 is the 25th entry and so sits at index 24, as each numbered
     * boolean flag does. Any new entry keeps that match only if it goes in its place. The list
     * can't be changed: add, remove or set throws UnsupportedOperationException.
     */
    public static final List<FlagSupplier> flags = Collections.unmodifiableList(Arrays.asList(
            FlagSupplier.REFRESH_BLACKLISTED_CONFIG_INTERVAL,
            FlagSupplier.URL_SCHEME,
            FlagSupplier.UPLOAD_RETRY_COUNT,
            FlagSupplier.GOOGLE_SIGNAL_MAX_QUEUE_TIME,
            FlagSupplier.FILTER_RESULT_MAX_COUNT,
            FlagSupplier.SERVICE_RECONNECT_MILLIS,
            FlagSupplier.TEST_STRING_FLAG,
            FlagSupplier.TEST_LONG_FLAG,
            FlagSupplier.TEST_INT_FLAG,
            FlagSupplier.EXPERIMENT_MAX_IDS,
            FlagSupplier.MAX_EVENT_PARAMETER_VALUE_LENGTH,
            FlagSupplier.ATTRIBUTION_CACHE_TTL,
            FlagSupplier.MAX_BUNDLES,
            FlagSupplier.MAX_DAILY_DCU_REALTIME_EVENTS,
            FlagSupplier.ATTRIBUTION_URI_AUTHORITY,
            FlagSupplier.SESSION_ENGAGEMENT_INTERVAL,
            FlagSupplier.ATTRIBUTION_USER_PROPERTIES,
            FlagSupplier.ATTRIBUTION_QUERY_PARAMETERS_TO_REMOVE,
            FlagSupplier.ATTRIBUTION_MAX_QUEUE_TIME,
            FlagSupplier.ATTRIBUTION_MIN_TIME_AFTER_BOOT_SECONDS,
            FlagSupplier.MAX_TRIGGER_REGISTRATIONS_PER_DAY,
            FlagSupplier.NOTIFY_TRIGGER_URIS_ON_BACKGROUNDED,
            FlagSupplier.DEFAULT_FLAG_VALUES,
            FlagSupplier.MAX_BUNDLE_SIZE,
            FlagSupplier.booleanFlag24,
            FlagSupplier.booleanFlag25,
            FlagSupplier.booleanFlag26,
            FlagSupplier.booleanFlag27,
            FlagSupplier.booleanFlag28,
            FlagSupplier.booleanFlag29));

    /**
     * The private constructor means the class is only a holder of the static list and is never
     * instantiated.
     */
    private FlagRegistry() {
    }
}
