package xc

import ic.a_2

/** Keeps loaded native ads by ad id. */
class l_2 {
    @JvmField
    val f_2: LinkedHashMap<String, a_2> = LinkedHashMap()
}
