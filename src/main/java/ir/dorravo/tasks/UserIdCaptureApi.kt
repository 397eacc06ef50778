package ir.dorravo.tasks

import ir.dorravo.network.UserIdCaptureResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The analytics server's user id capture: the ids the device holds go up ("userId", "customId"),
 * and the server answers with the ids it keeps for the user. The base URL is ParcelApi.BASE_URL_KEY's.
 */
interface UserIdCaptureApi {
    @POST("api/v1/users/{appId}/capture")
    fun captureUserId(@Path("appId") appId: String, @Body ids: Map<String, String>): Call<UserIdCaptureResponseModel>
}
