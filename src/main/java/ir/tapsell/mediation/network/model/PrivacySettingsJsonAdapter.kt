/*
 * Reads and writes PrivacySettings as a JSON object with three keys, each handled by its own Moshi
 * adapter. fromJson requires userConsentStatus and sdkConsentStatus. It fails on an explicit null
 * while reading, or on an absent key once the object closes. installationSource may be null or
 * missing. Unknown keys are skipped, and toJson writes all three keys in declaration order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import privacy.ConsentStatus

internal class PrivacySettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrivacySettings>() {
  /**
   * The option indexes 0, 1 and 2 match the branches in fromJson, so this order must stay in step
   * with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userConsentStatus",
      "sdkConsentStatus", "installationSource")

  private val consentStatusAdapter: JsonAdapter<ConsentStatus> = moshi.adapter(ConsentStatus::class.java,
      emptySet(), "userConsentStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "sdkConsentStatus")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "installationSource")

  override fun fromJson(reader: JsonReader): PrivacySettings {
    var _v0: ConsentStatus? = null
    var _v1: Boolean? = null
    var _v2: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> _v0 = consentStatusAdapter.fromJson(reader) ?:
            throw unexpectedNull("userConsentStatus", "userConsentStatus", reader)
        1 -> _v1 = booleanAdapter.fromJson(reader) ?:
            throw unexpectedNull("sdkConsentStatus", "sdkConsentStatus", reader)
        // There is no null check here, so a JSON null and an absent key both leave
        // installationSource null.
        2 -> _v2 = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key absent from the input ends in missingProperty, which names both the Kotlin
    // property and its JSON key.
    return PrivacySettings(
        userConsentStatus = _v0 ?: throw missingProperty("userConsentStatus", "userConsentStatus",
            reader),
        sdkConsentStatus = _v1 ?: throw missingProperty("sdkConsentStatus", "sdkConsentStatus",
            reader),
        installationSource = _v2
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrivacySettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userConsentStatus")
    consentStatusAdapter.toJson(writer, value_.userConsentStatus)
    writer.name("sdkConsentStatus")
    booleanAdapter.toJson(writer, value_.sdkConsentStatus)
    writer.name("installationSource")
    stringAdapter.toJson(writer, value_.installationSource)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of "GeneratedJsonAdapter(PrivacySettings)": 20 + 1 + 15 +
   * 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter").append('(').append("PrivacySettings").append(')')
    }
}
