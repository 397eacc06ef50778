/*
 * Reads and writes OnClick.External as a JSON object with one required string field, "url".
 * fromJson skips unknown keys, rejects an explicit null and throws when the field is absent, and
 * toJson writes the same single field back. The url is not checked here; ElementClickHandler
 * parses it only when the element is clicked.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.bootstrap.AppServices
import com.squareup.moshi.internal.Util as JsonUtil

class OnClick_ExternalJsonAdapter(moshi: Moshi) : JsonAdapter<OnClick.External>() {
      private val options = JsonReader.Options.of("url")

      private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

      override fun toString(): String {
            val text = AppServices.lookupText(38, "GeneratedJsonAdapter(OnClick.External)")
            return text
      }

      override fun fromJson(reader: JsonReader): OnClick.External? {
            reader.beginObject()
            var url: String? = null
            while (reader.hasNext()) {
                  // Index 0 is the only option, so any match is "url"; a repeated key keeps the
                  // last value.
                  val selection = reader.selectName(options)
                  if (selection != -1) {
                        val fromJson = stringAdapter.fromJson(reader)
                        if (fromJson == null) {
                              val exception = JsonUtil.unexpectedNull("url", "url", reader)
                              throw exception
                        }
                        url = fromJson
                  } else {
                        reader.skipName()
                        reader.skipValue()
                  }
            }

            reader.endObject()
            val urlValue: String
            // Required with no default: {} or {"other": 1} fails here with a missing-property
            // error rather than producing an empty url.
            if (url == null) {
                  val exception = JsonUtil.missingProperty("url", "url", reader)
                  throw exception
            } else {
                  urlValue = url
                  val instance = OnClick.External(urlValue)
                  return instance
            }
      }

      override fun toJson(writer: JsonWriter, value: OnClick.External?) {
            // Null input throws instead of writing JSON null; nullSafe() is the way to handle
            // nullable values.
            if (value == null) {
                  throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            } else {
                  writer.beginObject()
                  writer.name("url")
                  stringAdapter.toJson(writer, value.url)
                  writer.endObject()
                  return
            }
      }
}
