/*
 * Reads and writes MediaSize as a JSON object with "portrait" and "landscape" keys. Both keys
 * delegate to one shared MediaOrientationSize adapter obtained from Moshi, so the encoding of each
 * orientation is decided there. Both fields are required and have no defaults, so fromJson needs
 * no bitmask. A local that is still null after the loop means its key was absent.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class MediaSizeJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSize>() {
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    private val orientationSizeAdapter: JsonAdapter<MediaSize.MediaOrientationSize> =
            moshi.adapter(MediaSize.MediaOrientationSize::class.java, emptySet(),
                    "portrait")

    override fun fromJson(reader: JsonReader): MediaSize {
        var portrait: MediaSize.MediaOrientationSize? = null
        var landscape: MediaSize.MediaOrientationSize? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding a JSON null throws unexpectedNull, and a repeated key
                // replaces the earlier value.
                0 -> portrait = orientationSizeAdapter.fromJson(reader) ?: throw
                JsonUtil.unexpectedNull("portrait", "portrait", reader)

                1 -> landscape = orientationSizeAdapter.fromJson(reader) ?: throw
                JsonUtil.unexpectedNull("landscape", "landscape", reader)

                -1 -> {
                    // Keys other than the two orientations are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"portrait":{...}} alone throws missingProperty for landscape, because
        // landscape is still null here.
        return MediaSize(
                portrait = portrait ?: throw JsonUtil.missingProperty("portrait", "portrait",
                        reader),
                landscape = landscape ?: throw JsonUtil.missingProperty("landscape", "landscape",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaSize?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Portrait is always written before landscape.
        writer.name("portrait")
        orientationSizeAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        orientationSizeAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("MediaSize").append(')') }
}
