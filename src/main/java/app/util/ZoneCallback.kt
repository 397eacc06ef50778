package app.util

import app.session.SessionComponent

/** What runs for [zoneId] of [component] when its show is due, selected by [kind]. */
class ZoneCallback(val component: SessionComponent, val kind: Int, val zoneId: String, val flag: Boolean)
