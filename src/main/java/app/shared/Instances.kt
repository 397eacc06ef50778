package app.shared

import app.dispatch2.TypedHolder
import app.tasks.ConfigStore
import app.util.SdkUtils
import billboard.BillboardController
import billboard.ConfigFetcher
import com.google.firebase.crashlytics.internal.common.y_2

/** Single shared instances of the billboard's helpers, created on first use by their callers. */
object Instances {
    /** The same holder as [y_2.instance], which the billboard's elements read. */
    var reporter: y_2?
        get() = y_2.instance
        set(value) { y_2.instance = value }

    /** The billboard elements' shared reporter, made on first use for [controller]. */
    @JvmStatic
    fun sharedReporter(controller: BillboardController): y_2 = reporter ?: y_2(controller).also { reporter = it }

    @JvmField
    var action: TypedHolder? = null

    @JvmField
    var billboardConfig: ConfigStore? = null

    /** The billboard's event poster: sends the stored ad events in chunks (TypedHolder kind 16). */
    @JvmField
    var postEventsUseCase: TypedHolder? = null

    @JvmField
    internal var billboardConfigFetcher: ConfigFetcher? = null

    /**
     * The billboard's config fetcher, made once: it fetches the billboard config through the
     * billboard's courier and stores it in the shared "billboard-config" store.
     */
    @JvmStatic
    internal fun getBillboardConfigFetcher(): ConfigFetcher = billboardConfigFetcher ?: run {
        val core = SdkUtils.coreComponent
        val configStore = billboardConfig
            ?: ConfigStore("billboard-config", core.createPreferenceStore(), core.getMoshi()).also { billboardConfig = it }
        ConfigFetcher(core.getFetchService(), SdkUtils.getBillboardManager(), configStore, core.getCache(), core.createSessionTracker())
    }.also { billboardConfigFetcher = it }
}
