/*
 * Converts the device section of the context to and from DeviceModel. JSON keys are snake_case
 * (memory_size, low_memory, screen_resolution) while the Kotlin locals are camelCase, so the table
 * indices, not the names, tie each key to its value. Five adapters obtained once at construction
 * serve thirteen fields. Only simulator must be present and non-null; every other field may be
 * absent or null. toJson writes the keys in the same order as the read table.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames

class SentryEventModel_ContextModel_DeviceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.DeviceModel>() {
    /**
     * Position in this list is the index selectName returns; branches 0 to 12 in fromJson, and the
     * constructor argument each one feeds, depend on it, so inserting a key means renumbering.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "brand",
            "model",
            "family",
            "architecture",
            "manufacturer",
            "orientation",
            "memory_size",
            "free_memory",
            "low_memory",
            "simulator",
            "screen_density",
            "screen_dpi",
            "screen_resolution",
        )

    /**
     * Shared by all eight string fields, including screen_dpi, which is kept as a string rather
     * than a number.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "brand")

    /**
     * Boxed Long for memory_size and free_memory; the last argument is the property name used in
     * Moshi's error reporting, not the JSON key.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "memorySize")

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lowMemory")

    /**
     * Primitive boolean adapter, unlike the boxed booleanAdapter, because simulator has no null
     * state.
     */
    private val simulatorAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "simulator")

    /**
     * screen_density is read as an Int, while screen_dpi and screen_resolution are read as
     * strings.
     */
    private val screenDensityAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "screenDensity")

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.DeviceModel? {
        var brand: String? = null
        var model: String? = null
        var family: String? = null
        var architecture: String? = null
        var manufacturer: String? = null
        var orientation: String? = null
        var memorySize: Long? = null
        var freeMemory: Long? = null
        var lowMemory: Boolean? = null
        var simulator: Boolean? = null
        var screenDensity: Int? = null
        var screenDpi: String? = null
        var screenResolution: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)
                1 -> model = stringAdapter.fromJson(reader)
                2 -> family = stringAdapter.fromJson(reader)
                3 -> architecture = stringAdapter.fromJson(reader)
                4 -> manufacturer = stringAdapter.fromJson(reader)
                5 -> orientation = stringAdapter.fromJson(reader)
                6 -> memorySize = longAdapter.fromJson(reader)
                7 -> freeMemory = longAdapter.fromJson(reader)
                8 -> lowMemory = booleanAdapter.fromJson(reader)
                // A JSON null for simulator aborts the parse with an exception carrying the
                // reader's path, instead of falling back to a default.
                9 ->
                    simulator =
                        simulatorAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "simulator",
                                "simulator",
                                reader,
                            )

                10 -> screenDensity = screenDensityAdapter.fromJson(reader)
                11 -> screenDpi = stringAdapter.fromJson(reader)
                12 -> screenResolution = stringAdapter.fromJson(reader)
                -1 -> {
                    // skipName is needed because selectName leaves an unmatched name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // simulator is checked only after the object closes, so {"brand":"x"} fails with
        // missingProperty for simulator, whereas every other field defaults to null.
        return SentryEventModel.ContextModel.DeviceModel(
            brand,
            model,
            family,
            architecture,
            manufacturer,
            orientation,
            memorySize,
            freeMemory,
            lowMemory,
            simulator ?: throw JsonUtil.missingProperty(
                "simulator",
                "simulator",
                reader,
            ),
            screenDensity,
            screenDpi,
            screenResolution,
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel.DeviceModel?) {
        // Throws on null; callers wrap this adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("family")
        stringAdapter.toJson(writer, value.family)
        writer.name("architecture")
        stringAdapter.toJson(writer, value.architecture)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value.manufacturer)
        writer.name("orientation")
        stringAdapter.toJson(writer, value.orientation)
        writer.name("memory_size")
        longAdapter.toJson(writer, value.memorySize)
        writer.name("free_memory")
        longAdapter.toJson(writer, value.freeMemory)
        writer.name("low_memory")
        booleanAdapter.toJson(writer, value.lowMemory)
        writer.name("simulator")
        simulatorAdapter.toJson(writer, value.simulator)
        writer.name("screen_density")
        screenDensityAdapter.toJson(writer, value.screenDensity)
        writer.name("screen_dpi")
        stringAdapter.toJson(writer, value.screenDpi)
        writer.name("screen_resolution")
        stringAdapter.toJson(writer, value.screenResolution)
        writer.endObject()
    }

    override fun toString(): String {
        return GeneratedNames.build(63, "GeneratedJsonAdapter(SentryEventModel.ContextModel.DeviceModel)")
    }
}
