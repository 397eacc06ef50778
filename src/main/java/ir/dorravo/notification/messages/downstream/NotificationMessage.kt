/*
 * Holds one push notification's fields, read from and written to JSON under the snake_case names
 * in its annotations. Only message_id is required: action falls back to DEFAULT_ACTION, buttons to
 * an empty list, and the icon, image, key and schedule fields to null.
 */
package ir.dorravo.notification.messages.downstream

import action.Action
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.actions.AppAction
import java.util.Date

/** A push notification message as it arrives from the server and travels in intents as JSON. */
@JsonClass(generateAdapter = true)
internal class NotificationMessage(
    @Json(name = "message_id") @JvmField val messageId: String,
    @Json(name = "action") @JvmField val action: Action = DEFAULT_ACTION,
    @Json(name = "buttons") @JvmField val buttons: List<NotificationButton> = emptyList(),
    @Json(name = "sm_icon") @JvmField val notificationIcon: String? = null,
    @Json(name = "icon") @JvmField val iconUrl: String? = null,
    @Json(name = "image") @JvmField val imageUrl: String? = null,
    @Json(name = "bg_img") @JvmField val backgroundImageUrl: String? = null,
    @Json(name = "dg_icon") @JvmField val dialogIconUrl: String? = null,
    @Json(name = "one_time_key") @JvmField val oneTimeKey: String? = null,
    @Json(name = "time") @JvmField val scheduledTime: Date? = null,
) {
    companion object {
        /**
         * One shared AppAction instance is the fallback for every message, and every parsed
         * button, that names no action; both JSON adapters use this field.
         */
        @JvmField
        val DEFAULT_ACTION: Action = AppAction()
    }
}
