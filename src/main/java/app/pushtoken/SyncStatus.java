/*
 * Lists five push-token sync states. Each @Json name equals its constant name, so Moshi reads and
 * writes the names unchanged.
 */
package app.pushtoken;

import com.squareup.moshi.Json;

public enum SyncStatus {
    @Json(name = "UNAVAILABLE")
    UNAVAILABLE,
    @Json(name = "NO_TOKEN")
    NO_TOKEN,
    @Json(name = "GENERATED")
    GENERATED,
    @Json(name = "SYNCING")
    SYNCING,
    @Json(name = "SYNCED")
    SYNCED
}
