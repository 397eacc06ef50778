/*
 * Insertion-ordered map that SentryLogger fills with SentryLogEvents keyed by a generated log id.
 */
package app.sentry;

import java.util.LinkedHashMap;

public final class PendingLogs {
    public final LinkedHashMap entries = new LinkedHashMap();

}
