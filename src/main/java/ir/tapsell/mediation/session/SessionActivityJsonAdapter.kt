/*
 * Converts SessionActivity between JSON and the data class; Moshi locates it by name for the
 * @JsonClass(generateAdapter = true) type. All four fields are required and non-null. fromJson
 * gathers them into nullable locals while scanning the object in any key order, then builds the
 * value after the object closes and throws for the first field still missing. toJson writes the
 * same four keys in declaration order. Duration values go through whatever adapter the Moshi
 * instance supplies for Duration.
 */
package ir.tapsell.mediation.session

import app.advertising.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class SessionActivityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionActivity>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "startTime",
        "endTime",
        "duration",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * One Duration adapter reads and writes both startTime and endTime; the startTime hint only
     * labels errors.
     */
    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java,
        emptySet(),
        "startTime"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(),
        "duration"
    )

    /**
     * The return type is non-null: this either builds a value or throws.
     */
    override fun fromJson(reader: JsonReader): SessionActivity {
        reader.beginObject()

        var name: String? = null
        var startTime: Duration? = null
        var endTime: Duration? = null
        var duration: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the four fields fails at once with
                // unexpectedNull and the reader's path.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                1 -> startTime = durationAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("startTime", "startTime", reader)
                2 -> endTime = durationAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("endTime", "endTime", reader)
                3 -> duration = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Arguments are checked in the order written, so {"name":"Main","duration":1500} passes
        // the scan but throws missingProperty for startTime.
        return SessionActivity(
            name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
            startTime = startTime ?: throw JsonUtil.missingProperty("startTime", "startTime", reader),
            endTime = endTime ?: throw JsonUtil.missingProperty("endTime", "endTime", reader),
            duration = duration ?: throw JsonUtil.missingProperty("duration", "duration", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionActivity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("startTime")
        durationAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        durationAdapter.toJson(writer, value_.endTime)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SessionActivity)"
}
