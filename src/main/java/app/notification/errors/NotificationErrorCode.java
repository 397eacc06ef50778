/*
 * Error codes for notification building. Moshi serializes each one under the short JSON name in
 * its annotation, not under its constant name.
 */
package app.notification.errors;

import com.squareup.moshi.Json;

public enum NotificationErrorCode {
    @Json(name = "ic_not_exist")
    ICON_NOT_EXIST,
    @Json(name = "btn_ic_not_exist")
    BUTTON_ICON_NOT_EXIST,
    @Json(name = "led_format")
    LED_WRONG_FORMAT,
    @Json(name = "bad_action")
    BAD_ACTION,
    @Json(name = "bad_btn_action")
    BAD_BUTTON_ACTION,
}
