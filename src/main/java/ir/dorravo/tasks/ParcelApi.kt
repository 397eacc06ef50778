package ir.dorravo.tasks

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The analytics server's upload of waiting upstream messages, one parcel (inapp.json.MessageBatch) at a time. */
interface ParcelApi {
    @POST("api/v1/parcels/{appId}")
    fun sendParcel(@Path("appId") appId: String, @Body parcel: RequestBody): Call<Void>

    companion object {
        /** The manifest meta-data that holds the analytics server's base URL. */
        const val BASE_URL_KEY = "analytics_base_url"
    }
}
