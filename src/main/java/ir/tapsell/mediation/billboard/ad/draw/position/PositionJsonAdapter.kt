/*
 * Converts Position to and from a JSON object holding portrait and landscape entries, both handled
 * by one shared OrientationPosition adapter. Both constructor parameters have defaults. fromJson
 * records in a bit mask which of the two keys were present, and calls the normal constructor when
 * both were. Otherwise it calls the synthetic defaults constructor through reflection, keeping it
 * in a volatile field for later reads.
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

class PositionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Position>() {

    /**
     * The when branches in fromJson use these indices, with 0 for portrait and 1 for landscape.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    /**
     * The last argument only labels errors; the same adapter serves both orientations.
     */
    private val orientationPositionAdapter: JsonAdapter<Position.OrientationPosition> =
            moshi.adapter(Position.OrientationPosition::class.java, EmptyAnnotations, "portrait")

    /**
     * Looked up on the first read that lacks a key. A race between threads at most repeats an
     * equivalent lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<Position>? = null

    override fun toJson(writer: JsonWriter, value_: Position?) {
        // A null value is not written; after Checks.fail the method returns without writing.
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("portrait")
        orientationPositionAdapter.toJson(writer, value_.portrait)
        writer.name("landscape")
        orientationPositionAdapter.toJson(writer, value_.landscape)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Position {
        var portrait: Position.OrientationPosition? = null
        var landscape: Position.OrientationPosition? = null
        // Bit 0 stands for portrait and bit 1 for landscape; a set bit tells the synthetic
        // constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    portrait = orientationPositionAdapter.fromJson(reader)
                    if (portrait == null) {
                        // An explicit null is rejected, so a cleared bit always goes with a
                        // non-null value.
                        throw JsonUtil.unexpectedNull("portrait", "portrait", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    landscape = orientationPositionAdapter.fromJson(reader)
                    if (landscape == null) {
                        throw JsonUtil.unexpectedNull("landscape", "landscape", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared, and the !! is then safe from failure. Example:
        // input with only portrait leaves 0xfffffffe and takes the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Position(
                    portrait = portrait!!,
                    landscape = landscape!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.cachedConstructor ?: Position::class.java.getDeclaredConstructor(Position.OrientationPosition::class.java,
                    Position.OrientationPosition::class.java, Integer.TYPE,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // For each bit still set, the constructor ignores the null passed here and uses the
            // default. The last null fills the marker parameter.
            return localConstructor.newInstance(
                    portrait,
                    landscape,
                    mask0,
                    null
            )
        }
    }

    /**
     * Delegates to AppServices.lookupText with a number and the adapter's description string.
     */
    override fun toString(): String = AppServices.lookupText(30, "GeneratedJsonAdapter(Position)")
}
