/*
 * Reads and writes ElementModel.Video as a JSON object through Moshi, handing each property to a
 * delegate adapter built once from the shared Moshi instance. fromJson matches keys by their index
 * in options and rejects explicit nulls in required keys. It also tracks, in an int bit mask,
 * which of the four defaultable properties appeared: appearAnimations, keepShutterOnVideoRender,
 * keepContentOnPlayerReset and placeholder. That mask decides between the plain constructor and a
 * reflective default-arguments constructor, which is cached in constructorCache. toJson writes
 * every property back, using the key url for videoUrl.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import java.lang.reflect.Constructor
import placeholder.Placeholder
import color.Color2
import animation.Animation2
import click.ClickAction
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing

class ElementModel_VideoJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Video>() {
  /**
   * selectName returns the index of a matched key in this list, so the order here must match the
   * case numbers in fromJson; inserting or reordering a name without renumbering the cases sends
   * values to the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "tag", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick",
      "appearAnimations", "size", "shutterBackgroundColor", "keepShutterOnVideoRender",
      "keepContentOnPlayerReset", "url", "placeholder")

  /**
   * Shared by tag and url; the name passed as the third argument only labels the lookup and does
   * not limit which keys use the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<Spacing> = moshi.adapter(Spacing::class.java,
      emptySet(), "appearTime")

  /**
   * Same TriggerTime type as appearTime but typed nullable, because fromJson accepts hideTime as
   * absent or explicitly null.
   */
  private val hideTimeAdapter: JsonAdapter<Spacing?> = moshi.adapter(Spacing::class.java,
      emptySet(), "hideTime")

  /**
   * This one Boolean adapter serves mandatory, keepShutterOnVideoRender and
   * keepContentOnPlayerReset.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<ClickAction> = moshi.adapter(ClickAction::class.java,
      emptySet(), "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation2>> =
      moshi.adapter(newParameterizedType(List::class.java, Animation2::class.java), emptySet(),
      "appearAnimations")

  private val sizeAdapter: JsonAdapter<MediaSize> = moshi.adapter(MediaSize::class.java,
      emptySet(), "size")

  private val shutterBackgroundColorAdapter: JsonAdapter<Color2?> =
      moshi.adapter(Color2::class.java, emptySet(), "shutterBackgroundColor")

  private val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(Placeholder::class.java,
      emptySet(), "placeholder")

  @Volatile
  private var constructorCache: Constructor<ElementModel.Video>? = null


  override fun fromJson(reader: JsonReader): ElementModel.Video {
    // Starts with all 32 bits set; a bit is cleared when the property whose constructor parameter
    // index equals that bit is read, and only bit 7 appearAnimations, 10 keepShutterOnVideoRender,
    // 11 keepContentOnPlayerReset and 13 placeholder are tracked.
    var mask = -1
    var tag: String? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: Spacing? = null
    var hideTime: Spacing? = null
    var mandatory: Boolean? = null
    var onClick: ClickAction? = null
    var appearAnimations: List<Animation2>? = null
    var size: MediaSize? = null
    var shutterBackgroundColor: Color2? = null
    // These start false, but when their key is absent the constructor path replaces this value
    // with the declared default because the matching mask bit stays set.
    var keepShutterOnVideoRender: Boolean? = false
    var keepContentOnPlayerReset: Boolean? = false
    var videoUrl: String? = null
    var placeholder: Placeholder? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key and skipValue its whole
          // value, nested objects or arrays included, so the loop resumes at the next key.
          reader.skipValue()
        }
        0 -> {
          // A key present with JSON null fails at once through unexpectedNull, while an absent key
          // is caught later by missingProperty when the object is built.
          tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          position = positionAdapter.fromJson(reader) ?: throw unexpectedNull("position",
              "position", reader)
        }
        2 -> {
          visibility = visibilityAdapter.fromJson(reader) ?: throw unexpectedNull("visibility",
              "visibility", reader)
        }
        3 -> {
          appearTime = appearTimeAdapter.fromJson(reader) ?: throw unexpectedNull("appearTime",
              "appearTime", reader)
        }
        4 -> {
          // No null check and no mask bit: an explicit null and a missing key both leave hideTime
          // null.
          hideTime = hideTimeAdapter.fromJson(reader)
        }
        5 -> {
          mandatory = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("mandatory",
              "mandatory", reader)
        }
        6 -> {
          onClick = onClickAdapter.fromJson(reader) ?: throw unexpectedNull("onClick",
              "onClick", reader)
        }
        7 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw
              unexpectedNull("appearAnimations", "appearAnimations", reader)
          // Clears bit 7 (0x80) so the constructor takes the parsed list instead of the default.
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          size = sizeAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size", reader)
        }
        9 -> {
          shutterBackgroundColor = shutterBackgroundColorAdapter.fromJson(reader)
        }
        10 -> {
          keepShutterOnVideoRender = booleanAdapter.fromJson(reader) ?: throw
              unexpectedNull("keepShutterOnVideoRender", "keepShutterOnVideoRender", reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          keepContentOnPlayerReset = booleanAdapter.fromJson(reader) ?: throw
              unexpectedNull("keepContentOnPlayerReset", "keepContentOnPlayerReset", reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          // The JSON key is url while the property is videoUrl, so error messages name url.
          videoUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        }
        13 -> {
          placeholder = placeholderAdapter.fromJson(reader)
          // Cleared even when the value read is null, so an explicit null placeholder overrides
          // the default while an absent key keeps it.
          mask = mask and 0xffffdfff.toInt()
        }
      }
    }
    reader.endObject()

    // 0xffffd37f is -1 with bits 7, 10, 11 and 13 cleared, meaning all four defaultable keys
    // appeared. Example: JSON without placeholder ends with mask 0xfffff37f, fails this test and
    // takes the reflective path with bit 13 still set.
    return if (mask == 0xffffd37f.toInt()) {
      // In this branch appearAnimations and both booleans were each given a non-null value before
      // their bits were cleared, so their !! cannot throw; required keys still go through
      // missingProperty.
      ElementModel.Video(
          tag = tag ?: throw missingProperty("tag", "tag", reader),
          position = position ?: throw missingProperty("position", "position", reader),
          visibility = visibility ?: throw missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations!!,
          size = size ?: throw missingProperty("size", "size", reader),
          shutterBackgroundColor = shutterBackgroundColor,
          keepShutterOnVideoRender = keepShutterOnVideoRender!!,
          keepContentOnPlayerReset = keepContentOnPlayerReset!!,
          videoUrl = videoUrl ?: throw missingProperty("url", "url", reader),
          placeholder = placeholder,
      )
    } else {
      // Looks up the constructor taking the 14 properties in declaration order followed by an Int
      // mask and DefaultConstructorMarker, Kotlin's default-arguments form, which substitutes the
      // declared default for each parameter whose mask bit is set. Any mismatch in types or order
      // makes getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor: Constructor<ElementModel.Video> = this.constructorCache ?:
          ElementModel.Video::class.java.getDeclaredConstructor(
              String::class.java,
              Position::class.java,
              Visibility::class.java,
              Spacing::class.java,
              Spacing::class.java,
              Boolean::class.javaPrimitiveType,
              ClickAction::class.java,
              List::class.java,
              MediaSize::class.java,
              Color2::class.java,
              Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType,
              String::class.java,
              Placeholder::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // Required values are checked here too, so a missing tag or url fails with missingProperty
      // before any instance exists; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          tag ?: throw missingProperty("tag", "tag", reader),
          position ?: throw missingProperty("position", "position", reader),
          visibility ?: throw missingProperty("visibility", "visibility", reader),
          appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw missingProperty("onClick", "onClick", reader),
          appearAnimations,
          size ?: throw missingProperty("size", "size", reader),
          shutterBackgroundColor,
          keepShutterOnVideoRender,
          keepContentOnPlayerReset,
          videoUrl ?: throw missingProperty("url", "url", reader),
          placeholder,
          mask,
          null,
      )
    }
  }

  /**
   * Throws instead of writing JSON null, so callers that need nullable output must wrap this
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: ElementModel.Video?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all fourteen keys in a fixed order whatever defaults were used on reading; nullable
    // values such as hideTime, shutterBackgroundColor and placeholder are passed to their adapters
    // unchanged.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value.hideTime)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value.appearAnimations)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.name("shutterBackgroundColor")
    shutterBackgroundColorAdapter.toJson(writer, value.shutterBackgroundColor)
    writer.name("keepShutterOnVideoRender")
    booleanAdapter.toJson(writer, value.keepShutterOnVideoRender)
    writer.name("keepContentOnPlayerReset")
    booleanAdapter.toJson(writer, value.keepContentOnPlayerReset)
    // videoUrl is written under url, mirroring how fromJson reads it.
    writer.name("url")
    stringAdapter.toJson(writer, value.videoUrl)
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value.placeholder)
    writer.endObject()
  }

  /**
   * Capacity 40 equals the appended text's length: 21 characters for GeneratedJsonAdapter(, 18 for
   * ElementModel.Video and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ElementModel.Video)") }
}
