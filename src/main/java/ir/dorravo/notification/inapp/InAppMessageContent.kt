package ir.dorravo.notification.inapp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.support.InAppAlignment

/**
 * The content of an in-app message.
 *
 * @property url URL of the in-app message content.
 * @property style The style of the message.
 * @property priority The priority of the message.
 * @property position The alignment of the message.
 * @property displayDuration How long the in-app message should stay on the screen.
 * @property dragToDismissEnabled Whether the user can drag the in-app message to dismiss.
 */
@JsonClass(generateAdapter = true)
internal data class InAppMessageContent(
    @Json(name = "url")
    val url: String? = null,
    @Json(name = "styles")
    val style: InAppMessageStyle? = null,
    @Json(name = "display_duration")
    val displayDuration: Long? = null,
    @Json(name = "should_vertical_drag_dismiss")
    val dragToDismissEnabled: Boolean = false,
) {
    /**
     * These are declared in the body, so they are left out of the data class's equals, hashCode,
     * toString and copy.
     */
    var position: InAppAlignment = InAppAlignment.CENTER_MODAL
    var priority: Int = 0

    /**
     * True unless dragToDismissEnabled is set.
     */
    val isDragDismissDisabled: Boolean
        get() = !dragToDismissEnabled
    val isDragDismissEnabled: Boolean
        get() = !isDragDismissDisabled

}
