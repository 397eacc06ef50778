/*
 * Converts Position.OrientationPosition to and from a JSON object with left, top, right and bottom
 * entries, each handled by one shared SidePosition adapter. Unlike the other adapters here, it
 * accepts null for every side. A bit mask distinguishes a key given as null from a key left out,
 * so only absent keys fall back to the class defaults. When all four keys appear, the normal
 * constructor is used; otherwise a synthetic defaults constructor is found by reflection and
 * cached.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import app.bootstrap.AppServices
import com.squareup.moshi.internal.Util.NO_ANNOTATIONS as EmptyAnnotations
import app.dispatch4.Checks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class Position_OrientationPositionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Position.OrientationPosition>() {

    /**
     * The indices 0 to 3 of these keys select the when branches in fromJson and the mask bits 0 to
     * 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")

    private val sidePositionAdapter: JsonAdapter<Position.SidePosition> =
            moshi.adapter(Position.SidePosition::class.java, EmptyAnnotations, "left")

    /**
     * Reflection runs only until this is set. Concurrent first reads may each look it up, and
     * either result serves.
     */
    @Volatile
    private var cachedConstructor: Constructor<Position.OrientationPosition>? = null

    override fun toJson(writer: JsonWriter, value_: Position.OrientationPosition?) {
        // A null value is not written; after Checks.fail the method returns without writing.
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("left")
        sidePositionAdapter.toJson(writer, value_.left)
        writer.name("top")
        sidePositionAdapter.toJson(writer, value_.top)
        writer.name("right")
        sidePositionAdapter.toJson(writer, value_.right)
        writer.name("bottom")
        sidePositionAdapter.toJson(writer, value_.bottom)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Position.OrientationPosition {
        var left: Position.SidePosition? = null
        var top: Position.SidePosition? = null
        var right: Position.SidePosition? = null
        var bottom: Position.SidePosition? = null
        // Each side has its own bit: left is bit 0, top bit 1, right bit 2 and bottom bit 3. A set
        // bit means the key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    left = sidePositionAdapter.fromJson(reader)
                    // There is no null check here, so an explicit null still clears the bit and is
                    // kept rather than replaced by the default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    top = sidePositionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    right = sidePositionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    bottom = sidePositionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has bits 0 to 3 cleared. Example: {"left":{...},"top":null} gives 0xfffffffc,
        // so right and bottom take their defaults while top stays null.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Position.OrientationPosition(
                    left = left,
                    top = top,
                    right = right,
                    bottom = bottom
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.cachedConstructor ?: Position.OrientationPosition::class.java.getDeclaredConstructor(Position.SidePosition::class.java,
                    Position.SidePosition::class.java, Position.SidePosition::class.java,
                    Position.SidePosition::class.java, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.cachedConstructor = it }
            // The constructor uses defaults only where a bit is still set, ignoring the values
            // passed in those positions. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    left,
                    top,
                    right,
                    bottom,
                    mask0,
                    null
            )
        }
    }

    /**
     * Delegates to AppServices.lookupText with a number and the adapter's description string.
     */
    override fun toString(): String = AppServices.lookupText(50, "GeneratedJsonAdapter(Position.OrientationPosition)")
}
