package app.metadata

import java.nio.ByteBuffer

/** The root table of an emoji font's metadata: the buffer it lives in and where its table and vtable start. */
class MetadataTable {
    @JvmField
    var buffer: ByteBuffer? = null

    @JvmField
    var tablePosition: Int = 0

    @JvmField
    var vtableStart: Int = 0

    @JvmField
    var vtableSize: Int = 0
}
