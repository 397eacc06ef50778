/*
 * Reads and writes TrackInApp as a JSON object for Moshi. fromJson gathers the constructor fields
 * and the extra properties event, id, signature, time and type into locals. It then builds the
 * object directly or through a cached reflective constructor, depending on whether data appeared,
 * and copies over only the extra properties whose keys were present. toJson writes all eight keys
 * in one fixed order.
 */
package ir.dorravo.notification.messaging

import app.advertising.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.Types as TypeFactory
import java.lang.reflect.Constructor

internal class TrackInAppJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TrackInApp>() {
  /**
   * selectName returns a name's index in this list, and each branch in fromJson is keyed to that
   * index, so reordering entries means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "campaignId", "data",
      "event", "id", "signature", "time", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(TypeFactory.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "signature")

  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "time")

  @Volatile
  private var constructorRef: Constructor<TrackInApp>? = null

  /**
   * Capacity 32 is the exact result length: 21 prefix characters, 10 for the class name, one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("TrackInApp").append(')')
  }

  override fun fromJson(reader: JsonReader): TrackInApp {
    var name: String? = null
    var messageId: String? = null
    var data: Map<String, String>? = null
    var event: String? = null
    var id: String? = null
    var signature: String? = null
    // signature may be null, so this flag tells an explicit JSON null, which must be applied,
    // apart from an absent key, which must not.
    var signatureSet: Boolean = false
    var time: Duration? = null
    var type: String? = null
    // One bit per defaulted constructor parameter, all set meaning use every default; reading data
    // clears bit 2, so -1 and 0xfffffffb gives 0xfffffffb.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name",
              "action", reader)
        }
        1 -> {
          messageId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("messageId",
              "campaignId", reader)
        }
        2 -> {
          // The bit is cleared even when data is JSON null, so the constructor receives that null
          // instead of its default.
          data = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          event = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("event", "event",
              reader)
        }
        4 -> {
          id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
        }
        5 -> {
          signature = nullableStringAdapter.fromJson(reader)
          signatureSet = true
        }
        6 -> {
          time = timeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("time", "time",
              reader)
        }
        7 -> {
          type = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type",
              reader)
        }
      }
    }
    reader.endObject()
    // True only when data was supplied, so no default remains and the plain constructor suffices.
    if (mask0 == 0xfffffffb.toInt()) {
      // 'data' was read, so the primary constructor can be called directly
      return TrackInApp(
          name = name ?: throw JsonUtil.missingProperty("name", "action", reader),
          messageId = messageId ?: throw JsonUtil.missingProperty("messageId", "campaignId",
          reader),
          data = data
      ).apply {
        // Absent keys keep the value the new instance already holds instead of overwriting it.
        this.event = event ?: this.event
        this.id = id ?: this.id
        this.signature = if (signatureSet) signature else this.signature
        this.time = time ?: this.time
        this.type = type ?: this.type
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TrackInApp> = this.constructorRef ?:
          TrackInApp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Map::class.java, Int::class.javaPrimitiveType,
          JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      val `instance` = localConstructor.newInstance(name ?:
          throw JsonUtil.missingProperty("name", "action", reader), messageId ?:
          throw JsonUtil.missingProperty("messageId", "campaignId", reader), data, mask0, null
      )
      return instance.apply {
        this.event = event ?: this.event
        this.id = id ?: this.id
        this.signature = if (signatureSet) signature else this.signature
        this.time = time ?: this.time
        this.type = type ?: this.type
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: TrackInApp?) {
    if (value == null) {
      // Rejects null outright; callers wanting null output must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value.name)
    writer.name("campaignId")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("data")
    nullableMapOfStringStringAdapter.toJson(writer, value.data)
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value.signature)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
