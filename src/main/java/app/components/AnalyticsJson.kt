package app.components

import com.squareup.moshi.Moshi

/** The Moshi instance the analytics side builds its adapters from; [enhance] adds adapters to it. */
class AnalyticsJson(@JvmField var moshi: Moshi) {
    /** Rebuilds the Moshi instance with what [configure] adds to a builder of the current one. */
    @Synchronized
    fun enhance(configure: (Moshi.Builder) -> Unit) {
        val builder = moshi.newBuilder()
        configure(builder)
        moshi = builder.build()
    }
}
