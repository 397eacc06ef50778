/*
 * Converts UpdateConfigMessage to and from JSON objects with keys "update" and "remove", handing
 * each value to a Moshi adapter for a string map or a string list. While reading, a bit mask
 * records which keys appeared. When both appear it calls the plain constructor; otherwise it uses
 * the class's default-argument constructor with the mask, so absent fields take their Kotlin
 * defaults. Writing always emits both keys.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.Types as TypeUtils
import java.lang.reflect.Constructor

@Suppress("unused")
class UpdateConfigMessageJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateConfigMessage>() {

    /**
     * Cached default-argument constructor. It is volatile so a lookup made on one thread is
     * visible to others, though two threads may each perform the lookup once.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateConfigMessage>? = null

    /**
     * The order of names here fixes the selectName results: 0 for "update" and 1 for "remove".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("update", "remove")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            TypeUtils.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
            "updateValues"
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            TypeUtils.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "removeValues"
        )

    override fun fromJson(reader: JsonReader): UpdateConfigMessage? {
        var updateValues: Map<String, String>? = null
        var removeValues: List<String>? = null
        // All bits start set. Bit 0 clears when "update" is read and bit 1 when "remove" is, so a
        // bit still set marks a parameter to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values. A repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updateValues = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "updateValues", "update", reader
                        )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    removeValues = listOfStringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "removeValues", "remove", reader
                        )
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // With both keys read, -1 with bits 0 and 1 cleared is -4. With only "update", the mask is
        // -2, and the path below defaults removeValues.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return UpdateConfigMessage(
                updateValues as Map<String, String>? ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.String>"
                ),
                removeValues as List<String>? ?: throw NullPointerException(
                    "null cannot be cast to non-null type kotlin.collections.List<kotlin.String>"
                )
            )
        }

        // Some fields are missing: use the synthetic constructor that fills in the defaults
        val constructor = this.constructorRef ?: UpdateConfigMessage::class.java.getDeclaredConstructor(
            Map::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also { this.constructorRef = it }
        // Absent fields are passed as null, the mask tells the constructor to substitute defaults,
        // and the trailing null fills the marker parameter.
        return constructor.newInstance(updateValues, removeValues, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: UpdateConfigMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("update")
        mapOfStringStringAdapter.toJson(writer, value.updateValues)
        writer.name("remove")
        listOfStringAdapter.toJson(writer, value.removeValues)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(UpdateConfigMessage)"
}
