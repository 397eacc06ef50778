/*
 * Moshi adapter that turns a JSON object into a DownloadAppAction and back. fromJson reads members
 * by name into locals and clears one bit of a mask for each defaulted parameter that was present.
 * It then uses the plain constructor when all three defaulted parameters were given, and the
 * cached synthetic defaults constructor otherwise. toJson writes all five fields under their JSON
 * names.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.advertising.Duration
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

internal class DownloadAppActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DownloadAppAction>() {

    /**
     * The order of these names sets the indexes selectName returns, and both the when branches and
     * the mask bits below follow that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("dl_url", "package_name", "open_immediate", "notif_title", "time_to_install")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "downloadUrl")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "openImmediate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fileTitle")

    private val nullableTimeAdapter: JsonAdapter<Duration?> =
        moshi.adapter(Duration::class.java, emptySet(), "timeToInstall")

    /**
     * Looked up on the first object that lacks a defaulted member, then reused; concurrent first
     * calls may each look it up and store equal results.
     */
    @Volatile
    private var constructorRef: Constructor<DownloadAppAction>? = null

    override fun fromJson(reader: JsonReader): DownloadAppAction {
        var downloadUrl: String? = null
        var packageName: String? = null
        var openImmediate: Boolean? = false
        var fileTitle: String? = null
        var timeToInstall: Duration? = null
        // Bits 2, 3 and 4 track open_immediate, notif_title and time_to_install, and a set bit
        // means the member was absent. Bits 0 and 1 stay set because the required fields have no
        // default.
        var mask = 0xFFFF_FFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required field throws here, while an absent one is caught only
                // when the object is built.
                0 -> downloadUrl = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("downloadUrl", "dl_url", reader)

                1 -> packageName = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("packageName", "package_name", reader)

                2 -> {
                    openImmediate = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("openImmediate", "open_immediate", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    fileTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    timeToInstall = nullableTimeAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE3 is all ones with bits 2, 3 and 4 cleared. For example, an object with dl_url,
        // package_name and notif_title but nothing else leaves mask 0xFFFFFFF7, so the reflective
        // path runs and the constructor applies the defaults for openImmediate and timeToInstall.
        if (mask == 0xFFFFFFE3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DownloadAppAction(
                downloadUrl = downloadUrl ?: throw JsonUtil.missingProperty("downloadUrl", "dl_url", reader),
                packageName = packageName ?: throw JsonUtil.missingProperty("packageName", "package_name", reader),
                openImmediate = openImmediate!!,
                fileTitle = fileTitle,
                timeToInstall = timeToInstall
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("unchecked_cast", "removal")
            val localConstructor: Constructor<DownloadAppAction> = constructorRef ?: DownloadAppAction::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Duration::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Where a bit is set, the synthetic constructor ignores the passed value, so the
            // placeholder false in openImmediate never reaches the object; the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(
                downloadUrl ?: throw JsonUtil.missingProperty("downloadUrl", "dl_url", reader),
                packageName ?: throw JsonUtil.missingProperty("packageName", "package_name", reader),
                openImmediate,
                fileTitle,
                timeToInstall,
                mask,
                null
            )
        }
    }


    /**
     * Writes all five members in a fixed order, each through the same adapter used to read it.
     */
    override fun toJson(writer: JsonWriter, downloadAppAction: DownloadAppAction?) {
        downloadAppAction ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("dl_url")
        stringAdapter.toJson(writer, downloadAppAction.downloadUrl)
        writer.name("package_name")
        stringAdapter.toJson(writer, downloadAppAction.packageName)
        writer.name("open_immediate")
        booleanAdapter.toJson(writer, downloadAppAction.openImmediate)
        writer.name("notif_title")
        nullableStringAdapter.toJson(writer, downloadAppAction.fileTitle)
        writer.name("time_to_install")
        nullableTimeAdapter.toJson(writer, downloadAppAction.timeToInstall)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the length of the resulting text, GeneratedJsonAdapter(DownloadAppAction).
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("DownloadAppAction").append(')')
        }
    }
}
