package shared

import support.ConsentController

/** The consent controller, built by the first consent update and kept for the later ones. */
object ConsentControllerHolder {
    @JvmField
    var instance: ConsentController? = null
}
