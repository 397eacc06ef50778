/*
 * Retrofit endpoints for reporting: a GET to any absolute URL, and gzip-encoded POSTs of callback
 * reports and events to fixed relative paths.
 */
package billboard

import compression.GzipEncoded
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.network.NoStandardHeaders
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

internal interface ReportService {
    @NoStandardHeaders
    @GET
    suspend fun fetchUrl(@Url url: String): Response<Unit>

    /**
     * Unlike the two suspend calls, this returns a Call that the caller must execute or enqueue
     * itself.
     */
    @POST("api/v1/callback/report/gzip")
    @GzipEncoded
    fun postCallbackReports(
        @Body reports: List<UrlCallbackReport>
    ): Call<ResponseBody>

    @POST("api/v1/ad/events/gzip")
    @GzipEncoded
    suspend fun postEvents(
        @Body data: List<@JvmSuppressWildcards Event>
    ): Response<Unit>
}
