/*
 * Construction reads the base URL from the manifest and creates both services on one Retrofit
 * client that uses the shared OkHttpClient. Each request goes through call(), so a failure comes
 * back as a failed Result instead of a throw.
 */
package billboard

import app.advertising.ActionInput
import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import app.support.DispatchHolder
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.MoshiHolder
import retrofit2.Response
import reporting.ApiFactory

/** The Billboard server courier: ad loading (AdApi), configs, event and callback reports (ReportService). */
class BillboardCourier(
    mapper: Any?,
    actionInput: ActionInput,
    configStore: Any?,
    moshiHolder: MoshiHolder,
    httpAdapter: DispatchHolder,
) {
    /**
     * a, b and c keep the constructor's configStore, mapper and actionInput as given.
     */
    @JvmField val a: Any? = configStore
    @JvmField val b: Any? = mapper
    @JvmField val c: ActionInput = actionInput
    @JvmField internal val d: AdApi
    @JvmField internal val e: ReportService

    init {
        // If this meta-data value is missing, construction throws IllegalStateException, so the
        // courier cannot be built without it.
        val baseUrl = ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(actionInput.context)), BASE_URL_KEY)
            ?: throw IllegalStateException("Manifest meta-data '$BASE_URL_KEY' is not set")
        val retrofit = ApiFactory(moshiHolder.moshi).retrofit(baseUrl, httpAdapter.httpClient)
        d = retrofit.create(AdApi::class.java)
        e = retrofit.create(ReportService::class.java)
    }

    /** Fetches this app's Billboard config. */
    @JvmName("h")
    suspend fun h(): Result<Map<String, String>> = call { d.fetchConfigs(c.context.packageName) }
        .mapCatching { body -> body.orEmpty().mapValues { it.value.toString() } }

    /** Calls a callback URL. */
    @JvmName("i")
    suspend fun i(url: String): Result<Unit?> = call { e.fetchUrl(url) }

    /** Posts ad events. */
    @JvmName("j")
    suspend fun j(events: List<Event>): Result<Unit> = call { e.postEvents(events) }.map { }

    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T?> = runCatching {
        val response = request()
        // A non-2xx response becomes a failure: a 404, for example, gives "HTTP 404: " plus the
        // server's reason text. A successful response with an empty body yields a success holding
        // null, which h() turns into an empty map.
        if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code()}: ${response.message()}")
        response.body()
    }

    companion object {
        const val BASE_URL_KEY = "billboard_base_url"
    }
}
