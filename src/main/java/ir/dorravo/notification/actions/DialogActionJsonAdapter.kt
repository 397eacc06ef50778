/*
 * Moshi adapter that maps DialogAction to a JSON object keyed title, content, icon, buttons and
 * inputs. The index order of options must match the when branches in fromJson, so the two have to
 * change together. Sub-adapters for nullable strings and the two list types are built once from
 * the supplied Moshi and reused on every read and write.
 */
package ir.dorravo.notification.actions

import app.util2.AppUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.messages.downstream.NotificationButton
import com.squareup.moshi.internal.Util as JsonUtil

internal class DialogActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DialogAction>() {

    /**
     * The position in this list is the selectName result: title is 0, content 1, icon 2, buttons
     * 3, inputs 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "content", "icon", "buttons", "inputs")

    /**
     * One nullable string adapter serves title, content and icon alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfNotificationButtonAdapter: JsonAdapter<List<NotificationButton>> =
        moshi.adapter(
            AppUtils.newParameterizedType(List::class.java, NotificationButton::class.java),
            emptySet(),
            "buttons"
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            AppUtils.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "inputs"
        )

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): DialogAction {

        return reader.run {
            var title: String? = null
            var content: String? = null
            var iconUrl: String? = null
            // These starting values mirror DialogAction's defaults, so an omitted buttons or
            // inputs key reads as an empty list and an omitted string reads as null.
            var buttons: List<NotificationButton> = listOf()
            var inputs: List<String> = listOf()
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        title = nullableStringAdapter.fromJson(reader)
                    }
                    1 -> {
                        content = nullableStringAdapter.fromJson(reader)
                    }
                    2 -> {
                        iconUrl = nullableStringAdapter.fromJson(reader)
                    }
                    // An explicit JSON null does not fall back to the default: {"buttons":null}
                    // throws unexpectedNull, while leaving buttons out yields an empty list.
                    3 -> {
                        buttons = listOfNotificationButtonAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("buttons", "buttons", reader)
                    }
                    4 -> {
                        inputs = listOfStringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("inputs", "inputs", reader)
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            // A repeated key simply overwrites the earlier local, so the last occurrence wins.
            endObject()
            DialogAction(
                title,
                content,
                iconUrl,
                buttons,
                inputs

            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DialogAction?) {
        // A null value is rejected rather than written. Use nullSafe() for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            // Properties are always written in this fixed order, whatever order they were read in.
            // Null strings are passed to the writer, whose serializeNulls setting decides whether
            // they appear.
            beginObject()
            name("title")
            nullableStringAdapter.toJson(writer, value.title)

            name("content")
            nullableStringAdapter.toJson(writer, value.content)

            name("icon")
            nullableStringAdapter.toJson(writer, value.iconUrl)

            name("buttons")
            listOfNotificationButtonAdapter.toJson(writer, value.buttons)

            name("inputs")
            listOfStringAdapter.toJson(writer, value.inputs)

            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DialogAction)"
    }
}
