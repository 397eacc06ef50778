package app.sentry

import android.content.Context
import android.content.pm.PackageManager
import ir.tapsell.mediation.sentry.model.SentryEventModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The error-report server's HTTP endpoint. */
interface SentryApi {
    @POST("api/v1/sentry/event")
    suspend fun sendEvent(@Body event: SentryEventModel): Response<Unit>

    companion object {
        /** Manifest meta-data key holding the report server's base address. */
        const val BASE_URL_KEY = "sentry.base_url"

        /** The report server's base address from the manifest, ending in '/', or null when unset. */
        @JvmStatic
        fun baseUrl(context: Context): String? {
            val metaData = try {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val url = metaData?.getString(BASE_URL_KEY)?.trim()
            if (url.isNullOrEmpty()) return null
            return if (url.endsWith("/")) url else "$url/"
        }
    }
}
