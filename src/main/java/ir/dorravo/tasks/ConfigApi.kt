package ir.dorravo.tasks

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** The analytics server's SDK config (its switches, as "sdkEnabled"); the base URL is ParcelApi.BASE_URL_KEY's. */
interface ConfigApi {
    @GET("api/v1/config/{appId}")
    fun getConfig(@Path("appId") appId: String): Call<Map<String, Any>>
}
