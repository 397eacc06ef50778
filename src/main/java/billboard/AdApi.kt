/*
 * Declares the Retrofit endpoints for billboard ads: two POSTs that load one or several ads from a
 * request body, and a suspending GET for per-app configs. The returned Call objects do nothing
 * until executed or enqueued.
 */
package billboard

import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AdApi {

    @POST("api/v1/ad/load/multiple")
    fun loadMultipleAds(
        @Query("count") count: Int,
        @Body requestModel: AdRequestModel
    ): Call<List<AdResponseModel>>

    @POST("api/v1/ad/load/single/gzip")
    fun loadSingleAd(
        @Body requestModel: AdRequestModel,
    ): Call<AdResponseModel>

    /**
     * Returning Response keeps HTTP error codes as values instead of exceptions.
     */
    @GET("api/v1/configs/{appId}")
    suspend fun fetchConfigs(@Path("appId") appId: String): Response<Map<String, Any>>
}
