package ir.tapsell.sdk

import app.advertising.ActionInput
import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import app.providers.Provider2
import app.sentry.SentryReportScheduler
import app.support.DispatchHolder
import app.tasks.ConfigStore
import app.tasks.MediationApi
import app.tasks.PreferenceStore
import app.tasks.RemoteFetchCoroutine
import ir.tapsell.mediation.core.moshi.MoshiHolder
import reporting.ApiFactory

/**
 * One class in three roles: the provider of the core config store (kind 5: Moshi provider, preference
 * store provider) or of the Sentry report scheduler (kind 19: endpoints, scheduler), the mediation server courier (device info controller, MediationApi) and the
 * orientation-change notifier of full-screen ads (kind 1). Callers that still name it n_2 mean this class.
 */
class AdRepositoryHelper : Provider2 {
    @JvmField val primary: Any?
    @JvmField val kind: Int
    @JvmField val secondary: Any?

    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.primary = primary
        this.kind = kind
        this.secondary = secondary
    }

    /** The courier: its MediationApi goes to the base URL of the manifest's "mediation_base_url". */
    constructor(actionInput: ActionInput, config: ConfigStore, moshiHolder: MoshiHolder, httpAdapter: DispatchHolder) {
        val baseUrl = ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(actionInput.context)), BASE_URL_KEY)
            ?: throw IllegalStateException("Manifest meta-data '$BASE_URL_KEY' is not set")
        this.primary = actionInput
        this.kind = 0
        this.secondary = ApiFactory(moshiHolder.moshi).create(baseUrl, MediationApi::class.java, httpAdapter.httpClient)
    }

    /**
     * The orientation-change notifier of the full-screen ad activity (kind 1): the callback of
     * each shown ad by its id, over the shared billboard controller.
     */
    constructor(controller: Any) {
        this.primary = controller
        this.kind = 1
        this.secondary = null
    }

    /** Orientation-change callbacks by ad id; used by the kind 1 role only. */
    @JvmField val listeners: MutableMap<String, () -> Unit> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(): T {
        if (kind == 19) return SentryReportScheduler((primary as Provider2).get(), (secondary as Provider2).get()) as T
        val moshiHolder = (primary as Provider2).get<MoshiHolder>()
        val preferenceStore = (secondary as Provider2).get<PreferenceStore>()
        return ConfigStore(CONFIG_NAME, preferenceStore, moshiHolder) as T
    }

    /** Fetches the SDK config from the mediation server. */
    suspend fun loadCachedConfig(): Result<Map<String, Any?>> =
        RemoteFetchCoroutine(0, this).run().map {
            @Suppress("UNCHECKED_CAST")
            it as Map<String, Any?>
        }

    /** Fetches the user id for this device from the mediation server. */
    suspend fun loadLocalConfig(): Result<String> =
        RemoteFetchCoroutine(1, this).run().map { it as String }

    companion object {
        const val BASE_URL_KEY = "mediation_base_url"
        const val CONFIG_NAME = "tapsell-config"
    }
}
