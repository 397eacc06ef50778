/*
 * Moshi adapter that reads and writes IntentAction, whose five parameters are all nullable and all
 * have defaults. Its JSON names differ from the property names: uri maps to data and category maps
 * to categories. fromJson collects the members and tracks which were present in a bit mask. It
 * builds through the plain constructor only when all five were given; otherwise it uses the cached
 * synthetic defaults constructor, so absent members keep IntentAction's own defaults.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.Types as TypeFactory

internal class IntentActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IntentAction>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("uri", "action", "category", "market_package_name", "resolvers")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "data")

    /**
     * Built as List<String> through a parameterized type and shared by category and resolvers.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(TypeFactory.newParameterizedType(List::class.java, String::class.java), emptySet(), "categories")

    @Volatile
    private var constructorRef: Constructor<IntentAction>? = null

    override fun fromJson(reader: JsonReader): IntentAction {
        var data: String? = null
        var action: String? = null
        var categories: List<String>? = null
        var marketPackageName: String? = null
        var resolvers: List<String>? = null
        // Bit n stands for the member at index n in options, and a set bit means that member was
        // absent. Every bit from 0 to 4 can be cleared, since each parameter has a default.
        var mask = 0xFFFF_FFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still clears the bit, so it replaces the default with
                    // null rather than keeping it.
                    data = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    categories = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    marketPackageName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    resolvers = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 has bits 0 to 4 cleared. For example, an object holding only uri leaves mask
        // 0xFFFFFFFE, so the reflective path runs and the other four parameters take their
        // defaults; an empty object leaves every bit set and defaults all parameters.
        if (mask == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IntentAction(
                data = data,
                action = action,
                categories = categories,
                marketPackageName = marketPackageName,
                resolvers = resolvers
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("unchecked_cast", "removal")
            val localConstructor: Constructor<IntentAction> = constructorRef ?: IntentAction::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The parameter types above must match IntentAction's constructor in order, followed
            // by the mask and the marker slot, which receives null.
            return localConstructor.newInstance(
                data,
                action,
                categories,
                marketPackageName,
                resolvers,
                mask,
                null
            )
        }
    }

    /**
     * Each property is written under the JSON name it is read from, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, intentAction: IntentAction?) {
        intentAction ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uri")
        nullableStringAdapter.toJson(writer, intentAction.data)
        writer.name("action")
        nullableStringAdapter.toJson(writer, intentAction.action)
        writer.name("category")
        nullableListOfStringAdapter.toJson(writer, intentAction.categories)
        writer.name("market_package_name")
        nullableStringAdapter.toJson(writer, intentAction.marketPackageName)
        writer.name("resolvers")
        nullableListOfStringAdapter.toJson(writer, intentAction.resolvers)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the length of GeneratedJsonAdapter(IntentAction).
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("IntentAction").append(')')
        }
    }
}
