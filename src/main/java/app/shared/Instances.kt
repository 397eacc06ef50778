package app.shared

import app.dispatch2.TypedHolder
import app.tasks.ConfigStore
import app.util.SdkUtils
import billboard.ConfigFetcher
import com.google.firebase.crashlytics.internal.common.y_2

/** Single shared instances of the billboard's helpers, created on first use by their callers. */
object Instances {
    @JvmField
    var reporter: y_2? = null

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
