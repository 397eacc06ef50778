/*
 * Converts ElementModel.Webview to and from a JSON object through Moshi, with one delegate adapter
 * per property type created once from the shared Moshi instance. fromJson matches keys by index
 * against options and rejects explicit nulls in required keys. Its int mask tracks only
 * appearAnimations, the one property treated as defaultable. When that key appears the plain
 * constructor is called; otherwise a reflectively found default-arguments constructor, kept in
 * constructorCache, builds the object. toJson writes all twelve keys in the same order as options.
 */
package ir.tapsell.mediation.billboard.network.model

import animation.Animation2
import click.ClickAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import java.lang.reflect.Constructor
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing

class ElementModel_WebviewJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Webview>() {
  /**
   * This order defines the indices selectName returns and must stay in step with case numbers 0 to
   * 11 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility",
      "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "loadUrl",
      "loadContent", "contentType")

  /**
   * Shared by tag, loadUrl and loadContent.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<Spacing> = moshi.adapter(Spacing::class.java,
      emptySet(), "appearTime")

  /**
   * Nullable view of the TriggerTime adapter, since hideTime may be absent or null.
   */
  private val hideTimeAdapter: JsonAdapter<Spacing?> = moshi.adapter(Spacing::class.java,
      emptySet(), "hideTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<ClickAction> = moshi.adapter(ClickAction::class.java,
      emptySet(), "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation2>> =
      moshi.adapter(newParameterizedType(List::class.java, Animation2::class.java), emptySet(),
      "appearAnimations")

  /**
   * contentType is required: a null from this adapter fails the read through unexpectedNull.
   */
  private val contentTypeAdapter: JsonAdapter<ElementModel.Webview.ContentType> =
      moshi.adapter(ElementModel.Webview.ContentType::class.java, emptySet(), "contentType")

  @Volatile
  private var constructorCache: Constructor<ElementModel.Webview>? = null


  override fun fromJson(reader: JsonReader): ElementModel.Webview {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: Spacing? = null
    var hideTime: Spacing? = null
    var mandatory: Boolean? = null
    var onClick: ClickAction? = null
    var appearAnimations: List<Animation2>? = null
    var loadUrl: String? = null
    var loadContent: String? = null
    var contentType: ElementModel.Webview.ContentType? = null
    // Starts as -1 with every bit set; only bit 8, the index of appearAnimations among the
    // constructor parameters, is ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue drops its entire value, nested
          // structures included, leaving the reader at the next key.
          reader.skipValue()
        }
        0 -> {
          // An explicit null fails here via unexpectedNull, while an absent key is reported later
          // by missingProperty.
          tag = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size", reader)
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw unexpectedNull("position",
              "position", reader)
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader) ?: throw unexpectedNull("visibility",
              "visibility", reader)
        }
        4 -> {
          appearTime = appearTimeAdapter.fromJson(reader) ?: throw unexpectedNull("appearTime",
              "appearTime", reader)
        }
        // No null check: an explicit null and an absent key both leave hideTime null.
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> {
          mandatory = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("mandatory",
              "mandatory", reader)
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader) ?: throw unexpectedNull("onClick", "onClick",
              reader)
        }
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw unexpectedNull("appearAnimations", "appearAnimations", reader)
          // Sets the mask to -1 with bit 8 (0x100) cleared; no other bit is tracked, so the result
          // equals clearing that one bit.
          mask = 0xfffffeff.toInt()
        }
        // loadUrl, loadContent and contentType are required and have no mask bit, so omitting any
        // of them fails with missingProperty on either path.
        9 -> loadUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("loadUrl",
            "loadUrl", reader)
        10 -> loadContent = stringAdapter.fromJson(reader) ?: throw unexpectedNull("loadContent",
            "loadContent", reader)
        11 -> contentType = contentTypeAdapter.fromJson(reader) ?: throw unexpectedNull("contentType", "contentType", reader)
      }
    }
    // Consumes the closing brace so the caller's reader continues after this object.
    reader.endObject()

    // True only if appearAnimations was read, leaving mask 0xfffffeff; the !! below cannot throw
    // because the bit is cleared only after a non-null list is stored. If the key was absent, mask
    // stays -1 and the constructor path applies the declared default.
    return if (mask == 0xfffffeff.toInt()) {
      ElementModel.Webview(
          tag = tag ?: throw missingProperty("tag", "tag", reader),
          size = size ?: throw missingProperty("size", "size", reader),
          position = position ?: throw missingProperty("position", "position", reader),
          visibility = visibility ?: throw missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations!!,
          loadUrl = loadUrl ?: throw missingProperty("loadUrl", "loadUrl", reader),
          loadContent = loadContent ?: throw missingProperty("loadContent", "loadContent",
              reader),
          contentType = contentType ?: throw missingProperty("contentType", "contentType",
              reader),
      )
    } else {
      // Needs the 12 property types in declaration order followed by Int for the mask and
      // DefaultConstructorMarker; a mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException. The found constructor substitutes the declared default for each
      // parameter whose mask bit is set.
      val localConstructor: Constructor<ElementModel.Webview> = this.constructorCache ?: ElementModel.Webview::class.java.getDeclaredConstructor(
          String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
          Spacing::class.java, Spacing::class.java, Boolean::class.javaPrimitiveType,
          ClickAction::class.java, List::class.java, String::class.java, String::class.java,
          ElementModel.Webview.ContentType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorCache = it }
      // Required keys are checked again before invoking; appearAnimations arrives as null with bit
      // 8 set, and the trailing null fills the marker parameter.
      localConstructor.newInstance(
          tag ?: throw missingProperty("tag", "tag", reader),
          size ?: throw missingProperty("size", "size", reader),
          position ?: throw missingProperty("position", "position", reader),
          visibility ?: throw missingProperty("visibility", "visibility", reader),
          appearTime ?: throw missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw missingProperty("onClick", "onClick", reader),
          appearAnimations,
          loadUrl ?: throw missingProperty("loadUrl", "loadUrl", reader),
          loadContent ?: throw missingProperty("loadContent", "loadContent", reader),
          contentType ?: throw missingProperty("contentType", "contentType", reader),
          mask,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null; wrap the adapter with nullSafe to allow it.
   */
  override fun toJson(writer: JsonWriter, value: ElementModel.Webview?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The twelve names are written in the same order as options, and a null hideTime is passed to
    // its adapter unchanged.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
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
    writer.name("loadUrl")
    stringAdapter.toJson(writer, value.loadUrl)
    writer.name("loadContent")
    stringAdapter.toJson(writer, value.loadContent)
    writer.name("contentType")
    contentTypeAdapter.toJson(writer, value.contentType)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length of the text: 21 for GeneratedJsonAdapter(, 20 for
   * ElementModel.Webview and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ElementModel.Webview)") }
}
