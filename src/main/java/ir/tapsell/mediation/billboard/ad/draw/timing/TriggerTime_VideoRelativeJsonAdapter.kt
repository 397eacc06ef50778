/*
 * Converts TriggerTime.VideoRelative to and from JSON with Moshi, using the keys videoTag,
 * position and id. Neither constructor property has a default, so fromJson needs no mask and no
 * reflection. It reads the keys, calls the constructor directly, and then sets id when the input
 * had one. The nested position object is read and written by whichever adapter the Moshi instance
 * supplies for PlaybackPosition.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition

class TriggerTime_VideoRelativeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TriggerTime.VideoRelative>() {
    /**
     * Indexes 0, 1 and 2 here are the case numbers that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoTag", "position", "id")

    /**
     * Shared by videoTag and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "videoTag")

    /**
     * Resolved once when this adapter is built and reused for every read and write.
     */
    private val positionAdapter: JsonAdapter<PlaybackPosition> =
            moshi.adapter(PlaybackPosition::class.java, emptySet(), "position")

    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative {
        var videoTag: String? = null
        var position: PlaybackPosition? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys and their values are skipped.
                    reader.skipValue()
                }
                0 -> {
                    videoTag = stringAdapter.fromJson(reader)
                    if (videoTag == null) {
                        throw unexpectedNull("videoTag", "videoTag", reader)
                    }
                }
                1 -> {
                    // The whole nested object is consumed by the position adapter before the loop
                    // moves to the next key.
                    position = positionAdapter.fromJson(reader)
                    if (position == null) {
                        // A null position fails immediately, unlike a missing one, which fails
                        // after the object closes.
                        throw unexpectedNull("position", "position", reader)
                    }
                }
                2 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // videoTag is checked first, so {"position":{…}} fails with missingProperty naming
        // videoTag.
        val instance = TriggerTime.VideoRelative(
            videoTag = videoTag ?: throw missingProperty("videoTag", "videoTag", reader),
            position = position ?: throw missingProperty("position", "position", reader)
        )
        // id is not a constructor property; keep the default when it is absent
        instance.id = id ?: instance.id
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: TriggerTime.VideoRelative?) {
        // Null values are refused; use nullSafe() for nullable output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoTag")
        stringAdapter.toJson(writer, value_.videoTag)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("id")
        // id is always emitted, even if it is still the class default.
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TriggerTime.VideoRelative)"
}
