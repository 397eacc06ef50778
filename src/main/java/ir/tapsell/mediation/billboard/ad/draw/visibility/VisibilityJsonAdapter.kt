/*
 * Reads and writes Visibility as a JSON object with two required boolean fields, "portrait" and
 * "landscape". fromJson collects each field by its option index and skips unknown keys. It then
 * refuses to build the object unless both fields were present, checking portrait first. One
 * primitive boolean adapter serves both fields in both directions, and toJson leaves the step
 * between the portrait value and the landscape value to JsonWriterHelper.writeField.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.bootstrap.AppServices
import com.squareup.moshi.internal.Util as JsonUtil
import jsonhelper.JsonWriterHelper

class VisibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Visibility>() {
      /**
       * Built from the primitive boolean type and reused for landscape as well, so both fields
       * share one lookup.
       */
      private val booleanAdapter = moshi.adapter<Boolean>(java.lang.Boolean.TYPE, emptySet(), "portrait")

      /**
       * Option indices follow this order: 0 is portrait and 1 is landscape; selectName returns -1
       * for any other key.
       */
      private val options = JsonReader.Options.of("portrait", "landscape")

      override fun toString(): String {
            val text = AppServices.lookupText(32, "GeneratedJsonAdapter(Visibility)")
            return text
      }

      override fun fromJson(reader: JsonReader): Visibility? {
            reader.beginObject()
            var portrait: Boolean? = null
            var landscape: Boolean? = null
            while (reader.hasNext()) {
                  val selection = reader.selectName(options)
                  if (selection != -1) {
                        // Nonzero means landscape and zero means portrait; only 0 and 1 can occur
                        // here. Repeated keys overwrite, so the last occurrence wins.
                        if (selection != 0) {
                              if (selection == 1) {
                                    val fromJson = booleanAdapter.fromJson(reader)
                                    if (fromJson == null) {
                                          val exception = JsonUtil.unexpectedNull("landscape", "landscape", reader)
                                          throw exception
                                    }
                                    landscape = fromJson
                              }
                        } else {
                              val fromJson2 = booleanAdapter.fromJson(reader)
                              if (fromJson2 == null) {
                                    val exception = JsonUtil.unexpectedNull("portrait", "portrait", reader)
                                    throw exception
                              }
                              portrait = fromJson2
                        }
                  } else {
                        reader.skipName()
                        reader.skipValue()
                  }
            }

            reader.endObject()
            val portraitValue: Boolean
            val landscapeValue: Boolean
            // Both fields are required and have no defaults: {"portrait": true} fails on
            // landscape, and {} fails on portrait before landscape is looked at.
            if (portrait == null) {
                  val exception = JsonUtil.missingProperty("portrait", "portrait", reader)
                  throw exception
            } else {
                  portraitValue = portrait
                  if (landscape == null) {
                        val exception = JsonUtil.missingProperty("landscape", "landscape", reader)
                        throw exception
                  } else {
                        landscapeValue = landscape
                        val instance = Visibility(portraitValue, landscapeValue)
                        return instance
                  }
            }
      }

      override fun toJson(writer: JsonWriter, value: Visibility?) {
            if (value == null) {
                  throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            } else {
                  writer.beginObject()
                  writer.name("portrait")
                  // writeField receives the portrait value, the shared adapter and the name
                  // "landscape", and the next line writes the landscape value with no name call of
                  // its own, so these two lines must stay together in this order.
                  JsonWriterHelper.writeField(value.portrait, booleanAdapter, writer, "landscape")
                  booleanAdapter.toJson(writer, value.landscape)
                  writer.endObject()
                  return
            }
      }
}
