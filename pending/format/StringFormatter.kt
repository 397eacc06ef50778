package format

import billboard.JsonMapAdapter

/** Holds the billboard's shared config store ("billboard-config"), created once by its first caller. */
object StringFormatter {
    @JvmField
    var configStore: JsonMapAdapter? = null
}
