package app.util

import app.session.SessionComponent

/** What runs for [zoneId] of [component] when its banner show is due, selected by [kind]. */
class ZoneTask(val component: SessionComponent, val kind: Int, val zoneId: String)
