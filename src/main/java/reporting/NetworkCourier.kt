/*
 * buildEvent gathers the app, OS, device and user details from the dependencies and the mediation
 * registry into one report, with the throwable's cause chain attached. send then posts that report
 * through api and turns the outcome into a Result. api is lateinit and must be assigned before
 * send; otherwise the access error is caught by runCatching and send returns a failure.
 */
package reporting

import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import app.sentry.SentryApi
import app.sentry.SentryDependencies
import app.sentry.SentryEndpoints
import app.tasks.MediationRegistry
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.sentry.model.SentryEventModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ContextModel
import ir.tapsell.mediation.sentry.model.SentryEventModel.ExceptionModel
import java.io.IOException
import okhttp3.OkHttpClient

/** Builds error reports from the device's state and posts them to the report server. */
class NetworkCourier(
    private val dependencies: SentryDependencies,
    private val endpoints: SentryEndpoints,
) {
    lateinit var api: SentryApi
    val apiFactory = ApiFactory(Moshi.Builder().build())
    val httpClient = OkHttpClient()

    /** The report server's address, from the manifest meta-data SentryApi.BASE_URL_KEY. */
    val baseUrl: String
        get() = ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(dependencies.context)), SentryApi.BASE_URL_KEY)
            ?: throw IllegalStateException("No report server address in manifest meta-data '${SentryApi.BASE_URL_KEY}'")

    fun buildEvent(
        level: String,
        message: String?,
        logTag: String?,
        extra: Map<String, Any?>,
        throwable: Throwable?,
    ): SentryEventModel {
        val locator = dependencies.locator
        val app = locator.appModel()
        // An unset or empty userId becomes null, so the report carries no user id rather than an
        // empty one.
        val userId = endpoints.settings.getString("userId", "").ifEmpty { null }
        return SentryEventModel(
            platform = "java",
            level = level,
            release = "${app.packageName}@${app.versionName}",
            tags = SentryEventModel.TagsModel(runCatching { MediationRegistry.getApplicationId() }.getOrNull(), logTag),
            message = message,
            modules = SentryEventModel.ModulesModel(MediationRegistry.instancesByName.keys.toList()),
            contexts = ContextModel(
                app,
                locator.osModel(),
                locator.deviceModel(dependencies.cache.memoryInfo()),
                SentryEventModel.UserModel(userId),
            ),
            extra = extra,
            exception = throwable?.let { ExceptionModel(causes(it)) },
        )
    }

    suspend fun send(event: SentryEventModel): Result<Unit> = runCatching {
        val response = api.sendEvent(event)
        // A non-success code, say 429, becomes an IOException that runCatching wraps as a failed
        // Result.
        if (!response.isSuccessful) throw IOException("Report server answered ${response.code()}")
    }

    /**
     * Follows the cause chain and stops when a throwable is its own cause or after at most ten
     * entries, which also bounds longer cycles. Each stack frame becomes one line that starts with
     * "at".
     */
    private fun causes(throwable: Throwable): List<ExceptionModel.Item> =
        generateSequence<Throwable>(throwable) { t -> t.cause?.takeIf { it !== t } }
            .take(10)
            .map { t ->
                ExceptionModel.Item(
                    t.javaClass.simpleName,
                    t.message,
                    t.javaClass.`package`?.name,
                    t.stackTrace.joinToString("\n") { frame -> "at $frame" },
                )
            }
            .toList()
}
