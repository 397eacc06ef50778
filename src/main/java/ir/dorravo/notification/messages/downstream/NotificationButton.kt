/*
 * Describes one notification button as JSON with btn_-prefixed keys, parsed by a Moshi-generated
 * adapter.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import action.Action

/**
 * A missing btn_action or btn_order falls back to NotificationMessage.DEFAULT_ACTION and 0.
 */
@JsonClass(generateAdapter = true)
internal class NotificationButton(
    @Json(name = "btn_id")
    val id: String?,
    @Json(name = "btn_action")
    val action: Action = NotificationMessage.DEFAULT_ACTION,
    @Json(name = "btn_content")
    val text: String?,
    @Json(name = "btn_icon")
    val icon: String?,
    @Json(name = "btn_order")
    val order: Int = 0,
)
