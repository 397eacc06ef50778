/*
 * Moshi adapter mapping DownloadAndWebViewAction to a JSON object keyed url, dl_url, package_name,
 * open_immediate, notif_title and time_to_install. fromJson gathers each key into a local variable
 * and checks the two required strings only after the object closes. A missing key and an explicit
 * null therefore fail with different errors. toJson writes all six keys in a fixed order, with the
 * boolean and the following key name handled by JsonWriterHelper.writeField.
 */
package ir.dorravo.notification.actions

import app.advertising.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonhelper.JsonWriterHelper
import com.squareup.moshi.internal.Util as JsonUtil

internal class DownloadAndWebViewActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DownloadAndWebViewAction>() {

    /**
     * The index in this list is what selectName returns in fromJson: url is 0, dl_url 1,
     * time_to_install 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "url",
            "dl_url",
            "package_name",
            "open_immediate",
            "notif_title",
            "time_to_install"
        )

    /**
     * Shared by url and notif_title, both of which may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "webUrl")

    /**
     * Non-null string adapter shared by dl_url and package_name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "downloadUrl")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "openImmediate")

    /**
     * Reading and writing time_to_install is delegated to whatever Duration adapter the given
     * Moshi provides.
     */
    private val nullableTimeAdapter: JsonAdapter<Duration?> =
        moshi.adapter(Duration::class.java, emptySet(), "timeToInstall")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): DownloadAndWebViewAction {
        var webUrl: String? = null
        var downloadUrl: String? = null
        var packageName: String? = null
        // Starts false to match the constructor default, so an absent open_immediate reads as
        // false.
        var openImmediate = false
        var fileTitle: String? = null
        var timeToInstall: Duration? = null
        return reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        webUrl = nullableStringAdapter.fromJson(reader)
                    }
                    // An explicit null throws unexpectedNull here. An absent key leaves
                    // downloadUrl null, and missingProperty is thrown after endObject instead.
                    1 -> {
                        downloadUrl = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("downloadUrl", "dl_url", reader)
                    }
                    2 -> {
                        packageName = stringAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("packageName", "package_name", reader)
                    }
                    // An explicit null for open_immediate throws rather than falling back to
                    // false.
                    3 -> {
                        openImmediate = booleanAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull("openImmediate", "open_immediate", reader)
                    }
                    4 -> {
                        fileTitle = nullableStringAdapter.fromJson(reader)
                    }
                    5 -> {
                        timeToInstall = nullableTimeAdapter.fromJson(reader)
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // Example: {"dl_url":"x"} throws missingProperty for packageName.
            // {"dl_url":"x","package_name":"p"} yields openImmediate false and null webUrl,
            // fileTitle and timeToInstall.
            DownloadAndWebViewAction(
                webUrl,
                downloadUrl ?: throw JsonUtil.missingProperty("downloadUrl", "dl_url", reader),
                packageName ?: throw JsonUtil.missingProperty("packageName", "package_name", reader),
                openImmediate,
                fileTitle,
                timeToInstall

            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DownloadAndWebViewAction?) {
        // A null action is rejected, so nullable values need nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        return writer.run {
            beginObject()
            name("url")
            nullableStringAdapter.toJson(writer, value.webUrl)

            name("dl_url")
            stringAdapter.toJson(writer, value.downloadUrl)

            name("package_name")
            stringAdapter.toJson(writer, value.packageName)

            name("open_immediate")
            // writes the value, then the next property name
            JsonWriterHelper.writeField(value.openImmediate, booleanAdapter, writer, "notif_title")
            // No name call comes before this value because writeField already emitted notif_title.
            // Adding one would write two names in a row.
            nullableStringAdapter.toJson(writer, value.fileTitle)

            // Written last, so the object always ends with time_to_install, followed by endObject.
            name("time_to_install")
            nullableTimeAdapter.toJson(writer, value.timeToInstall)

            endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DownloadAndWebViewAction)"
    }
}
