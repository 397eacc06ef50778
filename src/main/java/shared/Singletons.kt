package shared

import support.ConsentController

/** The consent controller, built by the first consent update and kept for the later ones. */
object Singletons {
    @JvmField
    var instance: ConsentController? = null
}
