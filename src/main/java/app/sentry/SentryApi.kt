package app.sentry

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
    }
}
