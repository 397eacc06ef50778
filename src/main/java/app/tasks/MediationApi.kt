/*
 * Retrofit service with two suspending endpoints that return the raw Response, so callers check
 * the HTTP status and body themselves.
 */
package app.tasks

import ir.tapsell.mediation.core.network.model.UserIdRequest
import ir.tapsell.mediation.core.network.model.UserIdResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface MediationApi {
  @POST("api/v1/user/info")
  suspend fun fetchUserId(
      @Header("app-id") appId: String,
      @Body request: UserIdRequest,
  ): Response<UserIdResponse>

  /**
   * The leading slash makes Retrofit resolve this path from the host root and drop any path in the
   * base URL, unlike the relative user info path.
   */
  @GET("/api/v1/sdk-config/{appId}")
  suspend fun fetchConfig(@Path("appId") appId: String): Response<Map<String, Any?>>
}
