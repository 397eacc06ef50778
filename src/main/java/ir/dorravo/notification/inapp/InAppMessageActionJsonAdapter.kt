/*
 * Converts InAppMessageAction to and from JSON for the keys "id", "close" and "action", passing
 * each value to an adapter Moshi supplies at construction. fromJson records which keys appeared in
 * a bit mask. It uses the mask to pick the primary constructor or the reflective default-argument
 * constructor, so absent fields get their declared defaults. toJson writes all three fields,
 * routing the boolean through JsonWriterHelper.
 */
package ir.dorravo.notification.inapp

import action.Action as NotificationAction
import app.dispatch4.Checks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import jsonhelper.JsonWriterHelper
import text.GeneratedNames
import java.lang.reflect.Constructor

internal class InAppMessageActionJsonAdapter(moshi: Moshi) : JsonAdapter<InAppMessageAction>() {
    @Volatile
    private var constructorRef: Constructor<InAppMessageAction>? = null
    private val options = JsonReader.Options.of("id", "close", "action")
    private val nullableStringAdapter: JsonAdapter<String?>
    private val booleanAdapter: JsonAdapter<Boolean>
    /**
     * Action values go through the adapter this Moshi instance returns for the Action interface,
     * so which concrete actions decode depends on what is registered with it.
     */
    private val nullableActionAdapter: JsonAdapter<NotificationAction?>

    init {
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "closing")
        nullableActionAdapter = moshi.adapter(NotificationAction::class.java, emptySet(), "action")
    }

    override fun toString(): String = GeneratedNames.build(40, "GeneratedJsonAdapter(InAppMessageAction)")

    override fun fromJson(reader: JsonReader): InAppMessageAction {
        var id: String? = null
        var closing: Boolean = false
        var action: NotificationAction? = null
        // There is one bit per field in declaration order: bit 0 for id, bit 1 for closing and bit
        // 2 for action. A set bit means "not seen, use the default".
        var i: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    i = i and -2
                }
                1 -> {
                    // closing is a primitive, so a JSON null here fails rather than falling back
                    // to false.
                    closing = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("closing", "close", reader)
                    i = i and -3
                }
                2 -> {
                    action = nullableActionAdapter.fromJson(reader)
                    i = i and -5
                }
            }
        }
        reader.endObject()
        // -8 has bits 0 through 2 cleared, meaning all three keys appeared.
        if (i == -8) {
            return InAppMessageAction(
                id = id,
                closing = closing,
                action = action
            )
        } else {
            // Example: {"id":"a"} gives i = -1 and -2 = -2. Bits 1 and 2 stay set, so closing and
            // action receive false and null from the constructor's defaults.
            val constructor = this.constructorRef ?: InAppMessageAction::class.java
                .getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, NotificationAction::class.java, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructor.newInstance(
                id,
                closing,
                action,
                i,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: InAppMessageAction?) {
        if (value == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("close")
        // The "action" name is passed to JsonWriterHelper together with the closing value instead
        // of being written here, so the action value below follows that helper call.
        JsonWriterHelper.writeField(value.closing, booleanAdapter, writer, "action")
        nullableActionAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
