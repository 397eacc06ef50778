/*
 * Describes each kind of billboard page element as a Kotlin data class that Moshi fills from JSON.
 * Every kind shares tag, position, visibility, appear and hide times, a mandatory flag and a click
 * action. Each kind then adds its own content: a URL or HTML, text styling, media, an icon name,
 * colors or progress flags. A required non-null field that is missing from the JSON fails the
 * read. A nullable field with no default reads as null when absent.
 */
package ir.tapsell.mediation.billboard.network.model

import animation.Animation2
import billboard.Gravity
import billboard.ScaleType
import billboard.TextTruncation
import click.ClickAction
import color.Color2
import com.squareup.moshi.JsonClass
import dimension.Dimension
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import placeholder.Placeholder
import shape.RoundedOutline

/**
 * The elements of a billboard page, read by type label. Each subtype's JSON adapter lists its
 * fields in constructor order; fields with defaults may be left out of the JSON.
 */
sealed class ElementModel {
    /**
     * Both loadUrl and loadContent are required strings, so a webview's JSON must carry both.
     * contentType picks one of the four modes below.
     */
    @JsonClass(generateAdapter = true)
    data class Webview(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: ClickAction,
        val appearAnimations: List<Animation2> = emptyList(),
        val loadUrl: String,
        val loadContent: String,
        val contentType: ContentType,
    ) : ElementModel() {
        /**
         * Read by exact constant name, such as "PLAYABLE". A name not listed here fails the read
         * of the whole element.
         */
        enum class ContentType {
            BILLBOARD,
            PLAYABLE,
            LEGACY_PLAY_BANNER,
            LEGACY_PLAY_DEFAULT_BANNER
        }
    }

    /**
     * Only url is required beyond the shared fields. placeholder, shape and contentScale fall back
     * to null, leaving those choices to the drawing code.
     */
    @JsonClass(generateAdapter = true)
    data class Image(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: ClickAction,
        val appearAnimations: List<Animation2> = emptyList(),
        val url: String,
        val placeholder: Placeholder? = null,
        val shape: RoundedOutline? = null,
        val contentScale: ScaleType? = null,
    ) : ElementModel()

    /**
     * This and DeviceBackButton are the only kinds whose size and position have defaults. For
     * example, JSON holding just the tag, visibility, appearTime, mandatory and onClick gives a
     * Button with Size(), Position(), empty text, font "vazir_regular", CENTER alignment and a
     * null hideTime.
     */
    @JsonClass(generateAdapter = true)
    data class Button(
        val tag: String,
        val size: Size = Size(),
        val position: Position = Position(),
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: ClickAction,
        val appearAnimations: List<Animation2> = emptyList(),
        val text: String = "",
        val bgColor: Color2? = null,
        val txtColor: Color2? = null,
        val txtFontName: String = "vazir_regular",
        val txtAlignment: Gravity = Gravity.CENTER,
        val txtSize: Dimension? = null,
        val txtMaxLines: Int? = null,
        val txtEllipsize: TextTruncation? = null,
        val removeFontPadding: Boolean? = null,
        val shape: RoundedOutline? = null,
    ) : ElementModel()

    /**
     * Has no appearAnimations field, so such a key in its JSON is skipped. It also has no text
     * size, alignment or shape options.
     */
    @JsonClass(generateAdapter = true)
    data class DeviceBackButton(
        val tag: String,
        val size: Size = Size(),
        val position: Position = Position(),
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: ClickAction,
        val text: String = "",
        val bgColor: Color2? = null,
        val txtColor: Color2? = null,
        val txtFontName: String = "vazir_regular",
    ) : ElementModel()

    /**
     * Its size is a MediaSize rather than a Size. shutterBackgroundColor is nullable without a
     * default, so it reads as null when absent. The two keep flags stay false unless the JSON sets
     * them.
     */
    @JsonClass(generateAdapter = true)
    data class Video(
        val tag: String,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: ClickAction,
        val appearAnimations: List<Animation2> = emptyList(),
        val size: MediaSize,
        val shutterBackgroundColor: Color2?,
        val keepShutterOnVideoRender: Boolean = false,
        val keepContentOnPlayerReset: Boolean = false,
        val videoUrl: String,
        val placeholder: Placeholder? = null,
    ) : ElementModel()

    /**
     * name is required, and secondaryName is optional. color has no default but may be null, while
     * backgroundColor and shape default to null.
     */
    @JsonClass(generateAdapter = true)
    data class Icon(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: ClickAction,
        val appearAnimations: List<Animation2> = emptyList(),
        val name: String,
        val secondaryName: String? = null,
        val color: Color2?,
        val backgroundColor: Color2? = null,
        val shape: RoundedOutline? = null,
    ) : ElementModel()

    /**
     * The only kind whose animation list allows null entries, since its element type is
     * Animation2?. Code that reads it must skip the nulls.
     */
    @JsonClass(generateAdapter = true)
    data class Rectangle(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: ClickAction,
        val appearAnimations: List<Animation2?> = emptyList(),
        val backgroundColor: Color2?,
        val shape: RoundedOutline? = null,
    ) : ElementModel()

    /**
     * indeterminate and horizontal default to false. fill is a nullable Boolean with a null
     * default, so it has three states: unset, true and false.
     */
    @JsonClass(generateAdapter = true)
    data class Progress(
        val tag: String,
        val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val hideTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: ClickAction,
        val appearAnimations: List<Animation2> = emptyList(),
        val progressColor: Color2?,
        val trackColor: Color2?,
        val indeterminate: Boolean = false,
        val horizontal: Boolean = false,
        val fill: Boolean? = null,
    ) : ElementModel()
}
