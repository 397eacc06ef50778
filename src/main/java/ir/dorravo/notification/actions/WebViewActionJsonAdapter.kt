/*
 * Reads and writes WebViewAction JSON, where the only known key is "url". Because webUrl has a
 * default, fromJson records in a bit mask whether the key appeared. It then picks either the
 * ordinary constructor or the Kotlin default-argument constructor, which it finds by reflection.
 */
package ir.dorravo.notification.actions

import app.dispatch4.Checks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames
import java.lang.reflect.Constructor

internal class WebViewActionJsonAdapter(moshi: Moshi) : JsonAdapter<WebViewAction>() {
    /**
     * Holds the cached default-argument constructor, looked up on first need and reused; two
     * concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<WebViewAction>? = null
    private val options = JsonReader.Options.of("url")
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "webUrl")
    }

    override fun toString(): String = GeneratedNames.build(35, "GeneratedJsonAdapter(WebViewAction)")
    override fun fromJson(reader: JsonReader): WebViewAction {
        var webUrl: String? = null
        // A set bit 0 means "url absent, use the default"; starting at -1 sets every bit.
        var i = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    webUrl = nullableStringAdapter.fromJson(reader)
                    i = i and -2
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so "url" was present, even as null, and the plain
        // constructor is used.
        if (i == -2) {
            return WebViewAction(
                webUrl = webUrl
            )
        }
        val constructor = this.constructorRef ?: WebViewAction::class.java
            .getDeclaredConstructor(String::class.java, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Example: {} leaves i at -1, so the mask tells the synthetic constructor to apply
        // webUrl's default; the trailing null fills its marker parameter.
        return constructor.newInstance(
            webUrl,
            i,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WebViewAction?) {
        if (value == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.webUrl)
        writer.endObject()
    }
}
