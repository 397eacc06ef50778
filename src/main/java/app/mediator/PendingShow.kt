package app.mediator

import android.app.Activity
import app.banner.BannerCallback
import app.callbacks.ShowCallback
import app.util.ZoneCallback
import app.util.ZoneTask

/** A show that waits in [registry] for its zone: a full-screen one with its callback, or a banner. */
class PendingShow private constructor(
    val registry: ZoneRegistry,
    val zoneId: String,
    val activity: Activity,
    val callback: Any,
    val onZone: Any,
) {
    constructor(registry: ZoneRegistry, callback: ShowCallback, zoneId: String, activity: Activity, onZone: ZoneCallback) :
        this(registry, zoneId, activity, callback, onZone)

    constructor(registry: ZoneRegistry, zoneId: String, callback: BannerCallback, activity: Activity, onZone: ZoneTask, kind: Int) :
        this(registry, zoneId, activity, callback, onZone)
}
