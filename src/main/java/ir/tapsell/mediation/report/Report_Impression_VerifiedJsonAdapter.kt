/*
 * Converts between JSON objects and Report.Impression.Verified values with Moshi, using one
 * delegate adapter per field type that is looked up once when the adapter is constructed. Reading
 * matches each key against a fixed option list and keeps values in locals. A bit mask records
 * whether privacySettings, time and id appeared. The object is then built through the plain
 * constructor, or through the Kotlin defaults constructor found by reflection and cached in
 * constructorRef when any of those three is absent. Writing emits all twelve keys in a fixed
 * order.
 */
package ir.tapsell.mediation.report

import app.ads.actions.ConnectionType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor
import app.advertising.Duration

/**
 * The Moshi instance is used only by the field initializers to look up delegate adapters; it is
 * not kept as a property.
 */
public class Report_Impression_VerifiedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Report.Impression.Verified>() {
  /**
   * The position of each name in this list is the index selectName returns, so the when branches
   * in fromJson depend on this order. The JSON key "connection" feeds the connectionType property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
      "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
      "deviceTimeInfo", "privacySettings", "time", "id")

  /**
   * One String adapter serves requestId, waterfallId, zoneId, configId and id, even though it is
   * looked up under the name requestId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  /**
   * Typed as nullable, so a JSON null for adNetwork is stored as null rather than rejected.
   */
  private val adNetworkAdapter: JsonAdapter<AdNetworkType?> =
      moshi.adapter(AdNetworkType::class.java, emptySet(), "adNetwork")

  /**
   * Used only for subNetwork, whose null is accepted on read and passed through on write.
   */
  private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Shared by requestResponseLatency and time.
   */
  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Volatile
  private var constructorRef: Constructor<Report.Impression.Verified>? = null

  /**
   * Accepts fields in any order and ignores unknown keys; a repeated key overwrites the earlier
   * value. An explicit JSON null for a required field fails at once at that key, while a missing
   * required field is detected only after the whole object is consumed.
   */
  public override fun fromJson(reader: JsonReader): Report.Impression.Verified? {
    var requestId: String? = null
    var waterfallId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetworkType? = null
    var subNetwork: String? = null
    var requestResponseLatency: Duration? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var privacySettings: PrivacySettings? = null
    var time: Duration? = null
    var id: String? = null
    // All bits start set. Reading privacySettings, time or id clears bit 9, 10 or 11, the same
    // positions those parameters hold in the constructor, so any bit still set tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
            "requestId", reader)

        1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("waterfallId",
            "waterfallId", reader)

        2 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
            reader)

        3 -> configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId",
            "configId", reader)

        4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw unexpectedNull("connectionType",
            "connection", reader)

        // There is no null check and no mask bit here, so an absent or null adNetwork stays null;
        // subNetwork below behaves the same way.
        5 -> adNetwork = adNetworkAdapter.fromJson(reader)

        6 -> subNetwork = stringNullableAdapter.fromJson(reader)

        7 -> requestResponseLatency = durationAdapter.fromJson(reader) ?: throw unexpectedNull("requestResponseLatency",
            "requestResponseLatency", reader)

        8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw unexpectedNull("deviceTimeInfo",
            "deviceTimeInfo", reader)

        9 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw unexpectedNull("privacySettings",
              "privacySettings", reader)
          // 0xfffffdff has only bit 9 clear; time and id below clear bits 10 and 11 in the same
          // way.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          time = durationAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff1ff is -1 with bits 9, 10 and 11 cleared, meaning all three defaultable fields were
    // read. For example, JSON without "time" leaves bit 10 set, which gives 0xfffff5ff, so control
    // takes the else branch.
    if (mask0 == 0xfffff1ff.toInt()) {
      // Non-null value `requestId` was found.
      requestId = requestId ?: throw missingProperty("requestId", "requestId", reader)
      // Non-null value `waterfallId` was found.
      waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader)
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
      // Non-null value `deviceTimeInfo` was found.
      deviceTimeInfo = deviceTimeInfo ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo",
          reader)
      // The mask check guarantees that privacySettings, time and id were each assigned, and each
      // read rejects null, so these non-null assertions cannot fail here.
      return Report.Impression.Verified(
        requestId = requestId,
        waterfallId = waterfallId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetwork = adNetwork,
        subNetwork = subNetwork,
        requestResponseLatency = requestResponseLatency,
        deviceTimeInfo = deviceTimeInfo,
        privacySettings = privacySettings!!,
        time = time!!,
        id = id!!
      )
    } else {
      // The parameter types must match the constructor's declaration, followed by the Int mask and
      // the DefaultConstructorMarker that Kotlin adds for default arguments, or the lookup throws.
      // Defaultable fields that were not read are passed as null and replaced by defaults because
      // their mask bits remain set.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Report.Impression.Verified::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          ConnectionType::class.java, AdNetworkType::class.java, String::class.java,
          Duration::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
          Duration::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Non-null value `requestId` was found.
      // Non-null value `waterfallId` was found.
      // Non-null value `zoneId` was found.
      // Non-null value `configId` was found.
      // Non-null value `connectionType` was found.
      // Non-null value `requestResponseLatency` was found.
      // Non-null value `deviceTimeInfo` was found.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                  "requestResponseLatency", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          privacySettings,
          time,
          id,
          mask0,
           /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: Report.Impression.Verified?) {
    // Only non-null values are accepted; a nullable value must be wrapped with nullSafe(), which
    // handles null before this method is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in the order below, but fromJson does not depend on that order.
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value.configId)
    // Written under the key "connection", which fromJson maps back to connectionType.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("subNetwork")
    // A null subNetwork reaches the writer as a JSON null, which the writer keeps or drops
    // according to its serializeNulls setting.
    stringNullableAdapter.toJson(writer, value.subNetwork)
    writer.name("requestResponseLatency")
    durationAdapter.toJson(writer, value.requestResponseLatency)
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
   * The capacity of 48 is the exact length of the result: 21 characters of prefix, 26 of type name
   * and the closing parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Report.Impression.Verified").append(')') }
}
