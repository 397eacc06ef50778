/*
 * Converts a notification button between JSON and NotificationButton by hand. fromJson walks the
 * object's keys, matches each against the options table, and keeps the value read by the matching
 * adapter. It then builds the button with defaults for missing fields, and toJson writes all five
 * keys back in one fixed order.
 */
package ir.dorravo.notification.messages.downstream

import action.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull

/** Reads and writes [NotificationButton]; absent btn_action and btn_order take the class defaults. */
internal class NotificationButtonJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationButton>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered when
     * branches in fromJson must keep this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("btn_id", "btn_action", "btn_content", "btn_icon", "btn_order")

    /**
     * One nullable string adapter serves id, content and icon alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val actionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java, emptySet(), "action")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NotificationButton").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationButton {
        var id: String? = null
        var action: Action? = null
        var text: String? = null
        var icon: String? = null
        var order: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and its name and whole value are skipped, so unknown
            // fields are ignored.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                // An explicit null for btn_action or btn_order is an error, while leaving the key
                // out is allowed and takes the default.
                1 -> action = actionAdapter.fromJson(reader) ?: throw unexpectedNull("action", "btn_action", reader)
                2 -> text = nullableStringAdapter.fromJson(reader)
                3 -> icon = nullableStringAdapter.fromJson(reader)
                4 -> order = intAdapter.fromJson(reader) ?: throw unexpectedNull("order", "btn_order", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing action becomes the shared default action of NotificationMessage and a missing
        // order becomes 0. E.g. {"btn_id":"a"} gives id a, the default action, null text and icon,
        // and order 0.
        return NotificationButton(
            id = id,
            action = action ?: NotificationMessage.DEFAULT_ACTION,
            text = text,
            icon = icon,
            order = order ?: 0,
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationButton?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call in the same order, whatever order the input had.
        writer.beginObject()
        writer.name("btn_id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("btn_action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("btn_content")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("btn_icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("btn_order")
        intAdapter.toJson(writer, value_.order)
        writer.endObject()
    }
}
