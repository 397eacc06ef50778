/*
 * Reads and writes DeviceInfoModel as a flat JSON object with 31 named fields. fromJson walks the
 * object once, maps each key to an index through the options table, keeps each value in a nullable
 * local and builds the model only after the object closes, so input key order does not matter.
 * toJson writes the properties back in constructor order. The typed delegate adapters are fetched
 * from Moshi once, at construction, and serve both directions. Only deviceOs, deviceOsVersion and
 * developmentPlatform are checked for null.
 */
package ir.tapsell.mediation.core.network.model

import com.squareup.moshi.internal.Util as EmptyAnnotations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import app.dispatch4.Checks as Failures

import com.squareup.moshi.internal.Util as JsonUtil

class DeviceInfoModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceInfoModel>() {
  /**
   * A name's position in this list is the index that selectName returns and that the when branches
   * in fromJson match. Inserting or reordering a name therefore shifts every later branch: index 0
   * is deviceOs and 30 is gmsVersion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceOs",
      "deviceOsVersion", "developmentPlatform", "androidId", "appSetId", "appSetScope",
      "appVersionCode", "appVersionName", "packageName", "deviceBrand", "deviceModel",
      "deviceLanguage", "advertisingId", "limitAdTrackingEnabled", "deviceManufacturer",
      "deviceBoard", "deviceProduct", "deviceDesignName", "deviceDisplayName", "screenLayoutSize",
      "screenWidth", "screenHeight", "screenDensity", "faceBookAttributionId",
      "amazonFireAdvertisingId", "amazonFireLimitAdTracking", "bootloaderVersion", "cpuAbi", "imei",
      "adjustId", "gmsVersion")

  /**
   * Serves deviceOs and developmentPlatform. It is looked up with the same String type as
   * nullableStringAdapter; the required-versus-optional difference comes only from the null checks
   * in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, EmptyAnnotations.NO_ANNOTATIONS,
      "deviceOs")

  /**
   * Looked up with the primitive int type, unlike nullableIntAdapter, which uses the boxed type so
   * the optional integer fields may hold null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      EmptyAnnotations.NO_ANNOTATIONS, "deviceOsVersion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      EmptyAnnotations.NO_ANNOTATIONS, "androidId")

  /**
   * Shared by appSetScope, the four screen fields and amazonFireLimitAdTracking.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, EmptyAnnotations.NO_ANNOTATIONS, "appSetScope")

  /**
   * Shared by appVersionCode and gmsVersion.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, EmptyAnnotations.NO_ANNOTATIONS, "appVersionCode")

  /**
   * Used only for limitAdTrackingEnabled.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, EmptyAnnotations.NO_ANNOTATIONS,
      "limitAdTrackingEnabled")

  /**
   * "GeneratedJsonAdapter(" is 21 characters, "DeviceInfoModel" is 15 and ")" is 1, so 37 is the
   * exact final length.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DeviceInfoModel").append(')') }

  /**
   * If a key repeats, the later value overwrites the earlier one. An explicit null for a required
   * field fails at once with unexpectedNull. A required key that is absent fails only after the
   * whole object is read, with missingProperty.
   */
  public override fun fromJson(reader: JsonReader): DeviceInfoModel {
    // Every local starts null, so after the loop a null required local means its key never
    // appeared. For optional fields, an absent key and an explicit JSON null end up the same.
    var deviceOs: String? = null
    var deviceOsVersion: Int? = null
    var developmentPlatform: String? = null
    var androidId: String? = null
    var appSetId: String? = null
    var appSetScope: Int? = null
    var appVersionCode: Long? = null
    var appVersionName: String? = null
    var packageName: String? = null
    var deviceBrand: String? = null
    var deviceModel: String? = null
    var deviceLanguage: String? = null
    var advertisingId: String? = null
    var limitAdTrackingEnabled: Boolean? = null
    var deviceManufacturer: String? = null
    var deviceBoard: String? = null
    var deviceProduct: String? = null
    var deviceDesignName: String? = null
    var deviceDisplayName: String? = null
    var screenLayoutSize: Int? = null
    var screenWidth: Int? = null
    var screenHeight: Int? = null
    var screenDensity: Int? = null
    var faceBookAttributionId: String? = null
    var amazonFireAdvertisingId: String? = null
    var amazonFireLimitAdTracking: Int? = null
    var bootloaderVersion: String? = null
    var cpuAbi: String? = null
    var imei: String? = null
    var adjustId: String? = null
    var gmsVersion: Long? = null
    // The input must be a JSON object; beginObject fails on any other token.
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "screenWidth" gives 20 and lands in the screenWidth branch, while an
      // unlisted key gives -1.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unmatched name and its whole value, nested containers included, are consumed,
          // so the loop resumes at the next key.
          reader.skipValue()
        }
        // The shared String delegate returns null for a JSON null, so the non-null rule for
        // deviceOs is enforced by this throw.
        0 -> deviceOs = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("deviceOs",
            "deviceOs", reader)
        1 -> deviceOsVersion = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("deviceOsVersion",
            "deviceOsVersion", reader)
        2 -> developmentPlatform = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("developmentPlatform",
            "developmentPlatform", reader)
        // Optional fields store whatever the delegate returns, so a JSON null simply leaves the
        // local null.
        3 -> androidId = nullableStringAdapter.fromJson(reader)
        4 -> appSetId = nullableStringAdapter.fromJson(reader)
        5 -> appSetScope = nullableIntAdapter.fromJson(reader)
        6 -> appVersionCode = nullableLongAdapter.fromJson(reader)
        7 -> appVersionName = nullableStringAdapter.fromJson(reader)
        8 -> packageName = nullableStringAdapter.fromJson(reader)
        9 -> deviceBrand = nullableStringAdapter.fromJson(reader)
        10 -> deviceModel = nullableStringAdapter.fromJson(reader)
        11 -> deviceLanguage = nullableStringAdapter.fromJson(reader)
        12 -> advertisingId = nullableStringAdapter.fromJson(reader)
        13 -> limitAdTrackingEnabled = nullableBooleanAdapter.fromJson(reader)
        14 -> deviceManufacturer = nullableStringAdapter.fromJson(reader)
        15 -> deviceBoard = nullableStringAdapter.fromJson(reader)
        16 -> deviceProduct = nullableStringAdapter.fromJson(reader)
        17 -> deviceDesignName = nullableStringAdapter.fromJson(reader)
        18 -> deviceDisplayName = nullableStringAdapter.fromJson(reader)
        19 -> screenLayoutSize = nullableIntAdapter.fromJson(reader)
        20 -> screenWidth = nullableIntAdapter.fromJson(reader)
        21 -> screenHeight = nullableIntAdapter.fromJson(reader)
        22 -> screenDensity = nullableIntAdapter.fromJson(reader)
        23 -> faceBookAttributionId = nullableStringAdapter.fromJson(reader)
        24 -> amazonFireAdvertisingId = nullableStringAdapter.fromJson(reader)
        25 -> amazonFireLimitAdTracking = nullableIntAdapter.fromJson(reader)
        26 -> bootloaderVersion = nullableStringAdapter.fromJson(reader)
        27 -> cpuAbi = nullableStringAdapter.fromJson(reader)
        28 -> imei = nullableStringAdapter.fromJson(reader)
        29 -> adjustId = nullableStringAdapter.fromJson(reader)
        30 -> gmsVersion = nullableLongAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    // Consuming the closing brace leaves the reader just past this object, so an enclosing
    // adapter, such as UserIdRequest's, can carry on reading.
    reader.endObject()
    // The checks run in constructor order and the first failure throws. An object lacking all
    // three required keys therefore reports only deviceOs.
    deviceOs = deviceOs ?: throw JsonUtil.missingProperty("deviceOs", "deviceOs",
        reader)
    deviceOsVersion = deviceOsVersion ?: throw JsonUtil.missingProperty("deviceOsVersion",
        "deviceOsVersion", reader)
    developmentPlatform = developmentPlatform ?: throw JsonUtil.missingProperty("developmentPlatform",
        "developmentPlatform", reader)
    // By this point the three required locals have been reassigned from non-null results, so they
    // smart-cast to the non-null constructor parameter types.
    return DeviceInfoModel(
        deviceOs = deviceOs,
        deviceOsVersion = deviceOsVersion,
        developmentPlatform = developmentPlatform,
        androidId = androidId,
        appSetId = appSetId,
        appSetScope = appSetScope,
        appVersionCode = appVersionCode,
        appVersionName = appVersionName,
        packageName = packageName,
        deviceBrand = deviceBrand,
        deviceModel = deviceModel,
        deviceLanguage = deviceLanguage,
        advertisingId = advertisingId,
        limitAdTrackingEnabled = limitAdTrackingEnabled,
        deviceManufacturer = deviceManufacturer,
        deviceBoard = deviceBoard,
        deviceProduct = deviceProduct,
        deviceDesignName = deviceDesignName,
        deviceDisplayName = deviceDisplayName,
        screenLayoutSize = screenLayoutSize,
        screenWidth = screenWidth,
        screenHeight = screenHeight,
        screenDensity = screenDensity,
        faceBookAttributionId = faceBookAttributionId,
        amazonFireAdvertisingId = amazonFireAdvertisingId,
        amazonFireLimitAdTracking = amazonFireLimitAdTracking,
        bootloaderVersion = bootloaderVersion,
        cpuAbi = cpuAbi,
        imei = imei,
        adjustId = adjustId,
        gmsVersion = gmsVersion,
    )
  }

  /**
   * Emits each property as a name followed by its delegate's value. For a null optional value, the
   * nullable delegate writes a JSON null; Moshi's writer then omits that name-value pair unless
   * null serialization is enabled on it.
   */
  public override fun toJson(writer: JsonWriter, value: DeviceInfoModel?) {
    // For a null value, Failures.fail is called and the method returns without writing
    // anything.
    if (value == null) {
      Failures.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    // Every name call must sit between beginObject and endObject. The writer rejects a name
    // written outside an open object.
    writer.beginObject()
    writer.name("deviceOs")
    stringAdapter.toJson(writer, value.deviceOs)
    writer.name("deviceOsVersion")
    intAdapter.toJson(writer, value.deviceOsVersion)
    writer.name("developmentPlatform")
    stringAdapter.toJson(writer, value.developmentPlatform)
    writer.name("androidId")
    nullableStringAdapter.toJson(writer, value.androidId)
    writer.name("appSetId")
    nullableStringAdapter.toJson(writer, value.appSetId)
    writer.name("appSetScope")
    nullableIntAdapter.toJson(writer, value.appSetScope)
    writer.name("appVersionCode")
    nullableLongAdapter.toJson(writer, value.appVersionCode)
    writer.name("appVersionName")
    nullableStringAdapter.toJson(writer, value.appVersionName)
    writer.name("packageName")
    nullableStringAdapter.toJson(writer, value.packageName)
    writer.name("deviceBrand")
    nullableStringAdapter.toJson(writer, value.deviceBrand)
    writer.name("deviceModel")
    nullableStringAdapter.toJson(writer, value.deviceModel)
    writer.name("deviceLanguage")
    nullableStringAdapter.toJson(writer, value.deviceLanguage)
    writer.name("advertisingId")
    nullableStringAdapter.toJson(writer, value.advertisingId)
    writer.name("limitAdTrackingEnabled")
    nullableBooleanAdapter.toJson(writer, value.limitAdTrackingEnabled)
    writer.name("deviceManufacturer")
    nullableStringAdapter.toJson(writer, value.deviceManufacturer)
    writer.name("deviceBoard")
    nullableStringAdapter.toJson(writer, value.deviceBoard)
    writer.name("deviceProduct")
    nullableStringAdapter.toJson(writer, value.deviceProduct)
    writer.name("deviceDesignName")
    nullableStringAdapter.toJson(writer, value.deviceDesignName)
    writer.name("deviceDisplayName")
    nullableStringAdapter.toJson(writer, value.deviceDisplayName)
    writer.name("screenLayoutSize")
    nullableIntAdapter.toJson(writer, value.screenLayoutSize)
    writer.name("screenWidth")
    nullableIntAdapter.toJson(writer, value.screenWidth)
    writer.name("screenHeight")
    nullableIntAdapter.toJson(writer, value.screenHeight)
    writer.name("screenDensity")
    nullableIntAdapter.toJson(writer, value.screenDensity)
    writer.name("faceBookAttributionId")
    nullableStringAdapter.toJson(writer, value.faceBookAttributionId)
    writer.name("amazonFireAdvertisingId")
    nullableStringAdapter.toJson(writer, value.amazonFireAdvertisingId)
    writer.name("amazonFireLimitAdTracking")
    nullableIntAdapter.toJson(writer, value.amazonFireLimitAdTracking)
    writer.name("bootloaderVersion")
    nullableStringAdapter.toJson(writer, value.bootloaderVersion)
    writer.name("cpuAbi")
    nullableStringAdapter.toJson(writer, value.cpuAbi)
    writer.name("imei")
    nullableStringAdapter.toJson(writer, value.imei)
    writer.name("adjustId")
    nullableStringAdapter.toJson(writer, value.adjustId)
    writer.name("gmsVersion")
    nullableLongAdapter.toJson(writer, value.gmsVersion)
    // Closing here finishes one complete value in the caller's writer, for example the value of
    // deviceInfo inside a UserIdRequest.
    writer.endObject()
  }
}
