package ir.dorravo.internal

import app.advertising.DurationAdapterFactory
import app.components.AnalyticsJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ir.dorravo.internal.messaging.message.SystemEventAdapterFactory

/**
 * The analytics side's one Moshi holder, built on first use; components add their adapters to it.
 * Classes without a generated adapter (some upstream messages) are read and written by reflection,
 * a value declared as a SystemEvent is written as its own class, and a Duration as a number of milliseconds
 * unless its field names another unit.
 */
object MetrixMoshi_Provider {
    private var instance: AnalyticsJson? = null

    @Synchronized
    fun get(): AnalyticsJson {
        if (instance == null) {
            instance = AnalyticsJson(Moshi.Builder().add(DurationAdapterFactory.INSTANCE).add(SystemEventAdapterFactory).addLast(KotlinJsonAdapterFactory()).build())
        }
        return instance!!
    }
}
