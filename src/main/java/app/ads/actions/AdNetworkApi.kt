/*
 * Declares the Retrofit endpoints of the mediation server: enabled ad-network config per app, a
 * waterfall for one zone, default waterfalls for an app, and report upload. The config call is a
 * suspend function that returns the Response itself; the others return a Call that the caller must
 * execute or enqueue.
 */
package app.ads.actions

import ir.tapsell.mediation.network.model.AdNetworksConfigResponse
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import app.advertising.Duration
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AdNetworkApi {
    @GET("api/v1/ad-network-app/enabled/{appId}")
    suspend fun getAdNetworksConfig(
        @Path("appId") appId: String
    ): Response<AdNetworksConfigResponse>

    @POST("api/v1/waterfall/zone/{zoneId}")
    fun requestZoneWaterfall(
        @Header("app-id") appId: String,
        @Header("request-id") requestId: String,
        @Path("zoneId") zoneId: String,
        @Body req: WaterfallRequest
    ): Call<WaterfallResponse>

    /**
     * Retrofit leaves out any header whose argument is null, so the nullable time and setting
     * values are sent only when they are non-null.
     */
    @POST("api/v1/report/{appId}")
    fun postReports(
        @Header("time") time: Duration,
        @Header("ntp-time") ntpTime: Long?,
        @Header("google-ntp-time") trustedTime: Long?,
        @Header("timezone") timezone: String,
        @Header("auto-timezone") autoTimezone: Boolean?,
        @Header("auto-time") autoTime: Boolean?,
        @Path("appId") appId: String,
        @Body reports: List<@JvmSuppressWildcards Report>,
    ): Call<ResponseBody>

    @POST("api/v1/waterfall/default/{appId}")
    fun requestDefaultWaterfalls(
        @Path("appId") appId: String,
        @Body req: WaterfallRequest
    ): Call<Map<String, WaterfallResponse>>
}
