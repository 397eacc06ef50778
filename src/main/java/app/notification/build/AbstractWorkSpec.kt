package app.notification.build

import ir.dorravo.notification.di.MetrixStorage_Provider
import storage.MetrixStorage
import workspec.WorkDefinition

/**
 * A task definition of the push side whose backoff settings come from the stored config; the
 * store is fetched on first use, so the core component must be up by then.
 */
abstract class AbstractWorkSpec : WorkDefinition() {
    val lazyConfig: Lazy<MetrixStorage> = lazy { MetrixStorage_Provider.get() }
}
