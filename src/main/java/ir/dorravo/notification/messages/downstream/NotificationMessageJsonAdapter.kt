/*
 * Reads and writes NotificationMessage by hand, in the same pattern as the button adapter.
 * fromJson collects each known key into a local, skips unknown keys, and then builds the message,
 * demanding message_id and filling defaults for action and buttons; toJson writes all ten keys.
 * Actions, button lists and dates go through adapters taken from the given Moshi instance, so
 * their formats are whatever that instance provides. NotificationActionService uses this adapter
 * to read the message from an intent's data_notification extra.
 */
package ir.dorravo.notification.messages.downstream

import action.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.util.Date

/** Reads and writes [NotificationMessage]; absent action and buttons take the class defaults. */
internal class NotificationMessageJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationMessage>() {
    /**
     * selectName returns the position in this list and each when branch is keyed by that number,
     * so a new key must be appended here and given a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message_id", "action", "buttons", "sm_icon", "icon", "image", "bg_img", "dg_icon", "one_time_key", "time",
    )

    /**
     * Non-null string adapter used only for message_id; a null read through it is turned into an
     * error in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")

    private val actionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java, emptySet(), "action")

    /**
     * Built for List<NotificationButton>, so each element is read by whatever adapter the Moshi
     * instance returns for NotificationButton.
     */
    private val listOfNotificationButtonAdapter: JsonAdapter<List<NotificationButton>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotificationButton::class.java), emptySet(), "buttons")

    /**
     * Shared by all six optional string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "notificationIcon")

    /**
     * Reads the time field with the Date adapter the Moshi instance supplies.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "scheduledTime")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NotificationMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationMessage {
        var messageId: String? = null
        var action: Action? = null
        var buttons: List<NotificationButton>? = null
        var notificationIcon: String? = null
        var iconUrl: String? = null
        var imageUrl: String? = null
        var backgroundImageUrl: String? = null
        var dialogIconUrl: String? = null
        var oneTimeKey: String? = null
        var scheduledTime: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are handled in whatever order they arrive; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                // A message_id of null fails at once, with an error naming both the property and
                // the JSON key.
                0 -> messageId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("messageId", "message_id", reader)
                1 -> action = actionAdapter.fromJson(reader) ?: throw unexpectedNull("action", "action", reader)
                // Unlike the optional strings, an explicit null for action or buttons is rejected,
                // while an absent key falls back to the default below.
                2 -> buttons = listOfNotificationButtonAdapter.fromJson(reader) ?: throw unexpectedNull("buttons", "buttons", reader)
                3 -> notificationIcon = nullableStringAdapter.fromJson(reader)
                4 -> iconUrl = nullableStringAdapter.fromJson(reader)
                5 -> imageUrl = nullableStringAdapter.fromJson(reader)
                6 -> backgroundImageUrl = nullableStringAdapter.fromJson(reader)
                7 -> dialogIconUrl = nullableStringAdapter.fromJson(reader)
                8 -> oneTimeKey = nullableStringAdapter.fromJson(reader)
                // A null or absent time stays null, leaving the message with no scheduled time.
                9 -> scheduledTime = nullableDateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed whole, nested values included, so extra server
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A message with no message_id key fails here with a missing property error. E.g.
        // {"message_id":"m1"} alone yields the default action, no buttons and every other field
        // null.
        return NotificationMessage(
            messageId = messageId ?: throw missingProperty("messageId", "message_id", reader),
            action = action ?: NotificationMessage.DEFAULT_ACTION,
            buttons = buttons ?: emptyList(),
            notificationIcon = notificationIcon,
            iconUrl = iconUrl,
            imageUrl = imageUrl,
            backgroundImageUrl = backgroundImageUrl,
            dialogIconUrl = dialogIconUrl,
            oneTimeKey = oneTimeKey,
            scheduledTime = scheduledTime,
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the fixed class order, regardless of the order they were read in.
        writer.beginObject()
        writer.name("message_id")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("buttons")
        listOfNotificationButtonAdapter.toJson(writer, value_.buttons)
        writer.name("sm_icon")
        nullableStringAdapter.toJson(writer, value_.notificationIcon)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.iconUrl)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("bg_img")
        nullableStringAdapter.toJson(writer, value_.backgroundImageUrl)
        writer.name("dg_icon")
        nullableStringAdapter.toJson(writer, value_.dialogIconUrl)
        writer.name("one_time_key")
        nullableStringAdapter.toJson(writer, value_.oneTimeKey)
        writer.name("time")
        nullableDateAdapter.toJson(writer, value_.scheduledTime)
        writer.endObject()
    }
}
