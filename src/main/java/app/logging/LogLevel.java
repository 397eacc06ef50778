/*
 * Severities from lowest to highest; this order drives level filtering, and Moshi serializes each
 * by its lowercase name.
 */
package app.logging;

import com.squareup.moshi.Json;

public enum LogLevel {
    @Json(name = "trace")
    TRACE,
    @Json(name = "debug")
    DEBUG,
    @Json(name = "info")
    INFO,
    @Json(name = "warn")
    WARN,
    @Json(name = "error")
    ERROR,
    @Json(name = "wtf")
    WTF
}
