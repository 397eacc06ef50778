package stampdata

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/** Adds one named part (a stamp) to the data sent to the analytics server, written as JSON. */
abstract class StampProvider {
    /** The JSON name the stamp is written under. */
    abstract fun getName(): String

    /** Writes the stamp's value with [writer]; [moshi] converts values that need an adapter. */
    abstract fun writeStamps(moshi: Moshi, writer: JsonWriter)
}
