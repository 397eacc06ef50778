/*
 * OkHttp interceptor whose behaviour depends on kind. For kind 0, a request that has a body and
 * whose Retrofit service method carries GzipEncoded is compressed in memory and resent with
 * Content-Encoding: gzip. Every other request passes through unchanged.
 */
package app.tasks

import compression.GzipEncoded
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.GzipSink
import okio.buffer
import retrofit2.Invocation

/**
 * Network interceptor picked by kind: 0 gzips the body of requests whose service method carries
 * [GzipEncoded] and marks them with Content-Encoding: gzip.
 */
class SwitchInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        // Retrofit tags its requests with the Invocation; other requests have no method.
        val method = request.tag(Invocation::class.java)?.method()
        if (kind != 0 || body == null || method == null || !method.isAnnotationPresent(GzipEncoded::class.java)) {
            return chain.proceed(request)
        }
        val compressed = Buffer()
        // use closes the gzip sink, which flushes the trailer before the buffer is read.
        GzipSink(compressed).buffer().use { body.writeTo(it) }
        val gzipBody = compressed.readByteString().toRequestBody(body.contentType())
        return chain.proceed(
            request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method, gzipBody)
                .build()
        )
    }
}
