/*
 * Calls the mediation API held in sdk.secondary and returns a Result. Kind 0 fetches the SDK
 * config and every other kind fetches a user id. Any exception is captured in the Result as a
 * failure.
 */
package app.tasks

import app.advertising.ActionInput
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.network.model.UserIdRequest
import ir.tapsell.sdk.AdRepositoryHelper

class RemoteFetchCoroutine(
    val kind: Int,
    val sdk: AdRepositoryHelper
) {
    suspend fun run(): Result<Any> =
        when(kind) {
            0 -> runCatching {
                val api = sdk.secondary as MediationApi
                val response = api.fetchConfig(MediationRegistry.getApplicationId())
                // A non-successful HTTP status becomes a TapsellException, which runCatching
                // returns as a failure.
                if (!response.isSuccessful)
                    throw TapsellException("Error fetching sdk config: ${response.code()} - ${response.message()}")
                // A successful response with no body yields an empty map.
                response.body() ?: emptyMap<String, Any?>()
            }
            else -> runCatching {
                val inp = sdk.primary as ActionInput
                val data = UserIdRequest(inp.deviceInfo())
                val api = sdk.secondary as MediationApi
                val response = api.fetchUserId(MediationRegistry.getApplicationId(), data)
                if (!response.isSuccessful)
                    throw TapsellException("Error fetching user-id: ${response.code()} - ${response.message()}")
                // A missing body or user id yields an empty string.
                response.body()?.userId ?: ""
            }
        }
}
