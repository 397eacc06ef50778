package callbacks

import mediation.Component

/** A callback bound to [component], selected by [kind]. */
class IndexedCallback(val component: Component, val kind: Int)
