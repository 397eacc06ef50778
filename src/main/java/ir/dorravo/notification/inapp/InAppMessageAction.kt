package ir.dorravo.notification.inapp

import action.Action as NotificationAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An action of an in-app message.
 *
 * @property id The ID for the in-app message.
 * @property closing Whether the in-app message should be closed.
 * @property action The action associated with the in-app message.
 */
@JsonClass(generateAdapter = true)
internal data class InAppMessageAction(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "close")
    val closing: Boolean = false,
    @Json(name = "action")
    val action: NotificationAction? = null,
)
