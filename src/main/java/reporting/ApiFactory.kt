package reporting

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Builds Retrofit services that send and read JSON through Moshi. */
class ApiFactory(private val moshi: Moshi) {
    /** A base URL without its trailing '/' gets one, so relative paths resolve under it. */
    fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    fun <T> create(baseUrl: String, service: Class<T>, client: OkHttpClient): T =
        retrofit(baseUrl, client).create(service)
}
