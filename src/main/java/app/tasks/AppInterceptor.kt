/*
 * OkHttp interceptor that logs each request's method and URL, passes it down the chain, and then
 * logs either the response code or the failure.
 */
package app.tasks

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each SDK request and the status it gets back, or its failure. */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.debug("Network", "Sending request", "Method" to request.method, "Url" to request.url.toString())
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Logger.debug("Network", "Request failed", "Url" to request.url.toString(), "Error" to e.toString())
            // The exception is rethrown unchanged, so callers still see the failure; the
            // interceptor only observes it.
            throw e
        }
        Logger.debug("Network", "Received response", "Url" to request.url.toString(), "Code" to response.code)
        return response
    }
}
