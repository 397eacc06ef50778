/*
 * Names the notification-building steps or parts that failures are recorded against. These values
 * are the keys of a message's build errors and the unit for attempt limits in
 * NotificationErrorStats. UNKNOWN is used when a failure is not tied to a step. Moshi writes each
 * under the short name in its annotation.
 */
package app.notification.errors;

import com.squareup.moshi.Json;

public enum NotificationField {
    @Json(name = "create_builder")
    CREATE_BUILDER,
    @Json(name = "dl_sound")
    SOUND_DOWNLOAD,
    @Json(name = "action_intent")
    ACTION_INTENT,
    @Json(name = "dismiss_intent")
    DISMISS_INTENT,
    @Json(name = "sm_icon")
    SMALL_ICON,
    @Json(name = "icon")
    ICON,
    @Json(name = "image")
    IMAGE,
    @Json(name = "channel_id")
    CHANNEL_ID,
    @Json(name = "led")
    LED,
    @Json(name = "sound")
    SOUND,
    @Json(name = "bg_img")
    BACKGROUND_IMAGE,
    @Json(name = "ticker")
    TICKER,
    @Json(name = "auto_cancel")
    AUTO_CANCEL,
    @Json(name = "ongoing")
    ON_GOING,
    @Json(name = "dg_icon")
    DIALOG_ICON,
    @Json(name = "buttons")
    BUTTONS,
    @Json(name = "style")
    STYLE,
    @Json(name = "priority")
    PRIORITY,
    @Json(name = "content")
    CONTENT,
    @Json(name = "big_content")
    BIG_CONTENT,
    @Json(name = "badge")
    BADGE,
    @Json(name = "finalize")
    FINALIZE,
    @Json(name = "unknown")
    UNKNOWN,
}
