/*
 * Converts UserActivityAction to and from JSON with Moshi, mapping the key "activity_extra" to
 * activityExtra and "action_data" to activityClassName. fromJson walks the object's keys through
 * the options table and hands each value to a String adapter obtained from Moshi at construction,
 * then builds the action. toJson writes both keys in a fixed order.
 */
package ir.dorravo.notification.actions

import app.dispatch4.Checks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames

internal class UserActivityActionJsonAdapter(moshi: Moshi) : JsonAdapter<UserActivityAction>() {
    /**
     * The index order here is what selectName returns: 0 for "activity_extra" and 1 for
     * "action_data".
     */
    private val options = JsonReader.Options.of("activity_extra", "action_data")
    private val nullableStringAdapter: JsonAdapter<String?>
    private val stringAdapter: JsonAdapter<String>

    init {
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "activityExtra")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "activityClassName")
    }

    override fun toString(): String = GeneratedNames.build(40, "GeneratedJsonAdapter(UserActivityAction)")
    override fun fromJson(reader: JsonReader): UserActivityAction {
        var activityExtra: String? = null
        var activityClassName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped with their values; a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activityExtra = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // activityClassName is required: a JSON null under "action_data" fails here,
                    // and an absent key fails when the object is built below via missingProperty.
                    activityClassName = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("activityClassName", "action_data", reader)
                }
            }
        }
        reader.endObject()
        return UserActivityAction(
            activityExtra = activityExtra,
            activityClassName = activityClassName ?: throw JsonUtil.missingProperty("activityClassName", "action_data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserActivityAction?) {
        // Null input is refused; callers that need null written must wrap this adapter with
        // nullSafe(), as the message says.
        if (value == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("activity_extra")
        nullableStringAdapter.toJson(writer, value.activityExtra)
        writer.name("action_data")
        stringAdapter.toJson(writer, value.activityClassName)
        writer.endObject()
    }

}
