/*
 * Serializes and deserializes Report.Refill with Moshi, resolving one delegate adapter per field
 * type at construction, including a parameterized adapter for the list of AdNetworkFillResponse.
 * fromJson matches keys by index against a fixed option list and collects values in locals. It
 * tracks in a bit mask whether privacySettings, time and id appeared. If all three did, it calls
 * the constructor directly; otherwise it calls the Kotlin defaults constructor found by reflection
 * and cached in constructorRef. toJson writes all thirteen keys in a fixed order, with
 * connectionType under "connection" and fillResponse under "response".
 */
package ir.tapsell.mediation.report

import app.ads.actions.ConnectionType
import app.ads.actions.FillResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor
import app.advertising.Duration

/**
 * The Moshi instance is used only by the field initializers below to look up adapters; it is not
 * stored.
 */
public class Report_RefillJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Report.Refill>() {
  /**
   * selectName returns indices 0 to 12 in this order, so inserting or reordering a key means
   * renumbering the when branches in fromJson. Mask bits 10 to 12 follow constructor parameter
   * positions, which here coincide with these indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId",
      "connection", "adNetwork", "subNetwork", "requestResponseLatency", "response", "result",
      "deviceTimeInfo", "privacySettings", "time", "id")

  /**
   * Reused for requestId, zoneId, configId and id, although it is looked up under the name
   * requestId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  private val adNetworkAdapter: JsonAdapter<AdNetworkType> =
      moshi.adapter(AdNetworkType::class.java, emptySet(), "adNetwork")

  private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Shared by requestResponseLatency and time.
   */
  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "requestResponseLatency")

  /**
   * Built from a parameterized List type, so each element is read and written by the adapter Moshi
   * resolves for AdNetworkFillResponse. It backs the JSON key "response".
   */
  private val listOfAdNetworkFillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "fillResponse")

  /**
   * Backs the required result field: a JSON null fails immediately, and a missing key fails after
   * the object is read.
   */
  private val fillResultAdapter: JsonAdapter<FillResult> = moshi.adapter(FillResult::class.java,
      emptySet(), "result")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Report.Refill>? = null

  /**
   * Reads keys in any order, skips unknown ones and lets a repeated key overwrite the earlier
   * value. Required fields are checked for presence only after endObject, so the error names both
   * the property and its JSON key.
   */
  public override fun fromJson(reader: JsonReader): Report.Refill? {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetworkType? = null
    var subNetwork: String? = null
    var requestResponseLatency: Duration? = null
    var fillResponse: List<AdNetworkFillResponse>? = null
    var result: FillResult? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var privacySettings: PrivacySettings? = null
    var time: Duration? = null
    var id: String? = null
    // Starts with every bit set. Reading privacySettings, time or id clears bit 10, 11 or 12
    // respectively, and bits left set mark parameters that the defaults constructor fills with
    // their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
            "requestId", reader)

        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)

        2 -> configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId",
            "configId", reader)

        // The JSON key is "connection", but error messages name the property connectionType first,
        // then the key.
        3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw unexpectedNull("connectionType",
            "connection", reader)

        // adNetwork and subNetwork have neither a null check nor a mask bit, so an absent key or a
        // JSON null leaves them null.
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)

        5 -> subNetwork = stringNullableAdapter.fromJson(reader)

        6 -> requestResponseLatency = durationAdapter.fromJson(reader) ?: throw unexpectedNull("requestResponseLatency",
            "requestResponseLatency", reader)

        // The JSON key "response" fills the fillResponse property, and an explicit null is
        // rejected here.
        7 -> fillResponse = listOfAdNetworkFillResponseAdapter.fromJson(reader) ?:
            throw unexpectedNull("fillResponse", "response", reader)

        8 -> result = fillResultAdapter.fromJson(reader) ?: throw unexpectedNull("result", "result",
            reader)

        9 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw unexpectedNull("deviceTimeInfo",
            "deviceTimeInfo", reader)

        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw unexpectedNull("privacySettings",
              "privacySettings", reader)
          // Clears bit 10; time and id below clear bits 11 and 12.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          time = durationAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value, including any nested structure, is consumed so that reading resumes
          // at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe3ff is -1 with bits 10, 11 and 12 cleared. For example, a report with privacySettings
    // and time but no id keeps bit 12 set, which gives 0xfffff3ff, so it goes to the reflective
    // branch where id takes its default.
    if (mask0 == 0xffffe3ff.toInt()) {
      // Non-null value `requestId` was found.
      requestId = requestId ?: throw missingProperty("requestId", "requestId", reader)
      // Non-null value `zoneId` was found.
      zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader)
      // Non-null value `configId` was found.
      configId = configId ?: throw missingProperty("configId", "configId", reader)
      // Non-null value `connectionType` was found.
      connectionType = connectionType ?: throw missingProperty("connectionType", "connection",
          reader)
      // Non-null value `requestResponseLatency` was found.
      requestResponseLatency = requestResponseLatency ?:
          throw missingProperty("requestResponseLatency", "requestResponseLatency", reader)
      // Non-null value `fillResponse` was found.
      fillResponse = fillResponse ?: throw missingProperty("fillResponse", "response", reader)
      // Non-null value `result` was found.
      result = result ?: throw missingProperty("result", "result", reader)
      // Non-null value `deviceTimeInfo` was found.
      deviceTimeInfo = deviceTimeInfo ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo",
          reader)
      // Reaching this point means all three mask bits were cleared, so privacySettings, time and
      // id were assigned non-null values and the assertions hold.
      return Report.Refill(
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency,
        fillResponse = fillResponse,
        result = result,
        deviceTimeInfo = deviceTimeInfo,
        privacySettings = privacySettings!!,
        time = time!!,
        id = id!!
      )
    } else {
      // List::class.java is the erased form of List<AdNetworkFillResponse> as reflection sees it.
      // The types, then the Int mask and the DefaultConstructorMarker, must match the declared
      // constructor or the lookup throws NoSuchMethodException. Unread defaultable fields go in as
      // null and take their defaults because their mask bits stay set.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Report.Refill::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, ConnectionType::class.java,
          AdNetworkType::class.java, String::class.java, Duration::class.java, List::class.java,
          FillResult::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
          Duration::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Non-null value `requestId` was found.
      // Non-null value `zoneId` was found.
      // Non-null value `configId` was found.
      // Non-null value `connectionType` was found.
      // Non-null value `requestResponseLatency` was found.
      // Non-null value `fillResponse` was found.
      // Non-null value `result` was found.
      // Non-null value `deviceTimeInfo` was found.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                  "requestResponseLatency", reader),
          fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
          result ?: throw Util.missingProperty("result", "result", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          privacySettings,
          time,
          id,
          mask0,
           /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: Report.Refill?) {
    // Rejects null; callers that need null output wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, in this fixed order, and fromJson reads them in any
    // order.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    stringNullableAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    durationAdapter.toJson(writer, value.requestResponseLatency)
    // fillResponse is written under the key "response", which fromJson maps back to the same
    // property.
    writer.name("response")
    listOfAdNetworkFillResponseAdapter.toJson(writer, value.fillResponse)
    // The required result goes through the FillResult adapter.
    writer.name("result")
    fillResultAdapter.toJson(writer, value.result)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value.privacySettings)
    writer.name("time")
    durationAdapter.toJson(writer, value.time)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  /**
   * The capacity of 35 equals the output length: 21 characters of prefix, 13 of type name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Report.Refill").append(')') }
}
