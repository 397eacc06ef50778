package callbacks

import app.ads.actions.MediatorProxySelector
import logging.LogEntryBuilder

/**
 * Adds what a reporter has gathered to a log entry just before the entry is reported; [kind]
 * selects the reporter. Kind 5: the proxy selector's failure counts and the hosts it did not proxy.
 */
class CallbackGroup(val target: Any?, val kind: Int) : (LogEntryBuilder) -> Any? {
    override fun invoke(entry: LogEntryBuilder): Any? = when (kind) {
        5 -> {
            val selector = target as MediatorProxySelector
            entry.withData(LinkedHashMap(selector.failureCounts), "Failures")
            entry.withData(ArrayList(selector.unproxiedHosts), "Unproxied Hosts")
            Unit
        }
        else -> throw IllegalArgumentException("Unknown callback kind: $kind")
    }
}
