/*
 * Sets up a Moshi.Builder so that the billboard's polymorphic JSON models can be read and written.
 * Each factory is bound to one base class. It picks the concrete class, or a fixed singleton
 * instance, from the string in the object's "type" field. The reflection-based Kotlin adapter
 * factory is added after all of them, so Moshi uses it only for types that none of the earlier
 * factories claims. The lambda has to be applied before build(), because a Moshi instance that is
 * already built does not see factories added later. quoteIdentifier is a separate helper that
 * wraps a string in backticks.
 */
package billboard

import ads.AdType
import animation.Animation2
import click.ClickAction
import com.squareup.moshi.Moshi
import dimension.Dimension
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Rewarded`
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Interstitial`
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Banner`
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Native`
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$PreRoll`
import ir.tapsell.mediation.billboard.network.model.ElementModel
import jsonutils.polymorphicFactory
import placeholder.Placeholder
import requests.AdRequest
import shape.RoundedOutline
import ir.tapsell.mediation.billboard.ad.draw.timing.PlaybackPercent
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as FallbackAdapterFactory

/** Wraps the given name in backticks. */
public val quoteIdentifier: String.() -> String = {
    "`$this`"
}

/**
 * Configures the [Moshi.Builder] used by this adapter. This includes a number of
 * extensions in order to handle serialization and deserialization
 * of polymorphic types.
 */
public val getTYPE_ADAPTERS: Moshi.Builder.() -> Unit = {
    this.add(polymorphicFactory(AdRequest::class.java, "type").apply {
        // These labels are the AdType enum constant names, for example "REWARDED". Renaming an
        // AdType constant therefore changes the "type" value expected in the JSON.
        registerSubtype(`AdRequest$Rewarded`::class.java, AdType.REWARDED.name)
        registerSubtype(`AdRequest$Interstitial`::class.java, AdType.INTERSTITIAL.name)
        registerSubtype(`AdRequest$Banner`::class.java, AdType.BANNER.name)
        registerSubtype(`AdRequest$Native`::class.java, AdType.NATIVE.name)
        registerSubtype(`AdRequest$PreRoll`::class.java, AdType.PRE_ROLL.name)
    })

    this.add(polymorphicFactory(Dimension::class.java, "type").apply {
        // Percentage and Exact are registered as classes, so their data comes from the JSON
        // object. WRAP_CONTENT and MATCH_CONSTRAINT map to fixed DimensionConstant instances
        // instead.
        registerSubtype(DimensionSize.Percentage::class.java, "PERCENTAGE")
        registerSubtype(DimensionSize.Exact::class.java, "EXACT")
        registerInstance(DimensionConstant.WRAP_CONTENT, "WRAP_CONTENT")
        registerInstance(DimensionConstant.MATCH_CONSTRAINT, "MATCH_CONSTRAINT")
    })

    this.add(polymorphicFactory(Spacing::class.java, "type").apply {
        // This factory is keyed by TriggerTime, which is imported here under the alias Spacing.
        // Its "EXACT" label does not clash with the Dimension "EXACT" label because each factory
        // is bound to its own base class.
        registerSubtype(TriggerTime.Exact::class.java, "EXACT")
        registerSubtype(TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE")
        registerSubtype(TriggerTime.ElementRelative::class.java, "ELEMENT_RELATIVE")
    })

    this.add(polymorphicFactory(PlaybackPosition::class.java, "type").apply {
        // Start and Complete are registered as classes. The quarter, half and three-quarter points
        // are single PlaybackPercent instances, and all five share the PlaybackPosition base.
        registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Start::class.java, "START")
        registerInstance(PlaybackPercent.QUARTER, "QUARTER")
        registerInstance(PlaybackPercent.HALF, "HALF")
        registerInstance(PlaybackPercent.THREE_QUARTER, "THREE_QUARTER")
        registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java, "COMPLETE")
    })

    this.add(polymorphicFactory(RoundedOutline::class.java, "type").apply {
        // These labels are written in mixed case, unlike most other groups. The circle is one
        // shared CircleShape instance, not a class.
        registerSubtype(Shape.Rounded::class.java, "Rounded")
        registerInstance(CircleShape.instance, "Circle")
        registerSubtype(Shape.AllRounded::class.java, "AllRounded")
    })

    this.add(polymorphicFactory(Placeholder::class.java, "type").apply {
        // The concrete classes come from the ad.draw Placeholder type, while the factory is keyed
        // by the imported placeholder.Placeholder base.
        registerSubtype(ir.tapsell.mediation.billboard.ad.draw.Placeholder.Circular::class.java, "CIRCULAR")
        registerSubtype(ir.tapsell.mediation.billboard.ad.draw.Placeholder.Dots::class.java, "DOTS")
        registerSubtype(ir.tapsell.mediation.billboard.ad.draw.Placeholder.Icon::class.java, "ICON")
    })

    this.add(polymorphicFactory(Animation2::class.java, "type").apply {
        // Four animation kinds are registered under the Animation2 base, each with an upper-case
        // label.
        registerSubtype(Animation.Rotation::class.java, "ROTATION")
        registerSubtype(Animation.Scale::class.java, "SCALE")
        registerSubtype(Animation.Translation::class.java, "TRANSLATION")
        registerSubtype(Animation.Fade::class.java, "FADE")
    })

    this.add(polymorphicFactory(ClickAction::class.java, "type").apply {
        // Click actions are split into internal and external variants by label.
        registerSubtype(OnClick.Internal::class.java, "INTERNAL")
        registerSubtype(OnClick.External::class.java, "EXTERNAL")
    })

    this.add(polymorphicFactory(ElementModel::class.java, "type").apply {
        // Element labels match the ElementModel subclass names. A new element kind needs its own
        // line here before it can be selected by label.
        registerSubtype(ElementModel.Webview::class.java, "Webview")
        registerSubtype(ElementModel.Image::class.java, "Image")
        registerSubtype(ElementModel.Button::class.java, "Button")
        registerSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
        registerSubtype(ElementModel.Video::class.java, "Video")
        registerSubtype(ElementModel.Icon::class.java, "Icon")
        registerSubtype(ElementModel.Rectangle::class.java, "Rectangle")
        registerSubtype(ElementModel.Progress::class.java, "Progress")
    })

    this.add(polymorphicFactory(Event::class.java, "type").apply {
        // Event and Callback reuse the same four labels; the two base classes keep them apart.
        registerSubtype(Event.Impression::class.java, "IMPRESSION")
        registerSubtype(Event.Failure::class.java, "FAILURE")
        registerSubtype(Event.Closure::class.java, "CLOSURE")
        registerSubtype(Event.Click::class.java, "CLICK")
    })

    this.add(polymorphicFactory(Callback::class.java, "type").apply {
        registerSubtype(Callback.Impression::class.java, "IMPRESSION")
        registerSubtype(Callback.Failure::class.java, "FAILURE")
        registerSubtype(Callback.Closure::class.java, "CLOSURE")
        registerSubtype(Callback.Click::class.java, "CLICK")
        // CUSTOM exists only for Callback and has no counterpart among the Event labels.
        registerSubtype(Callback.Custom::class.java, "CUSTOM")
    })

    this.add(FallbackAdapterFactory())
}
