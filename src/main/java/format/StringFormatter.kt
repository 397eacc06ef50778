package format

import billboard.BillboardModule
import billboard.BillboardStore
import billboard.JsonMapAdapter

/** Holds the billboard's shared config store ("billboard-config"), created once by its first caller. */
object StringFormatter {
    @JvmField
    var configStore: JsonMapAdapter? = null

    /** The billboard's mapper of loaded ads, created once by its first caller. */
    @JvmField
    internal var billboardStore: BillboardStore? = null

    /** The billboard module whose onboard ad registry the full-screen ad activity reads. */
    @JvmField
    var billboardModule: BillboardModule? = BillboardModule()
}
