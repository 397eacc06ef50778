/*
 * Converts UserIdRequest to and from a JSON object with a single deviceInfo key. The nested object
 * is handed to whichever DeviceInfoModel adapter Moshi resolves. fromJson skips unknown keys, and
 * deviceInfo must be both present and non-null.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.internal.Util as EmptyAnnotations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import app.dispatch4.Checks as Failures

import com.squareup.moshi.internal.Util as JsonUtil

class UserIdRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserIdRequest>() {
  /**
   * With a single entry, selectName yields 0 for deviceInfo and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceInfo")

  private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
      moshi.adapter<DeviceInfoModel>(DeviceInfoModel::class.java, EmptyAnnotations.NO_ANNOTATIONS,
      "deviceInfo")

  /**
   * 35 is the exact length of "GeneratedJsonAdapter(UserIdRequest)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserIdRequest").append(')') }

  public override fun fromJson(reader: JsonReader): UserIdRequest {
    var deviceInfo: DeviceInfoModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // The delegate consumes the whole inner object before the loop looks for further keys.
        0 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("deviceInfo",
            "deviceInfo", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // Input such as {} ends here with a missing-property error.
    deviceInfo = deviceInfo ?: throw JsonUtil.missingProperty("deviceInfo", "deviceInfo",
        reader)
    return UserIdRequest(
        deviceInfo = deviceInfo,
    )
  }

  public override fun toJson(writer: JsonWriter, value: UserIdRequest?) {
    // For a null value, nothing is written after Failures.fail.
    if (value == null) {
      Failures.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("deviceInfo")
    deviceInfoAdapter.toJson(writer, value.deviceInfo)
    writer.endObject()
  }
}
