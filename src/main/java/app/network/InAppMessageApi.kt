/*
 * Declares a Retrofit GET that fetches one type of in-app messages for a user of an app, filling
 * the three path segments.
 */
package app.network

import ir.dorravo.notification.messages.downstream.InAppMessage
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

internal interface InAppMessageApi {

    @GET("/apps/{appId}/users/{userId}/messages/{type}")
    fun fetchMessages(
        @Path("appId") appId: String,
        @Path("userId") userId: String,
        @Path("type") type: String
    ): Call<List<InAppMessage>>
}
