/*
 * Dispatches single-argument callbacks by integer id, casting both the stored target and the
 * argument to the types each branch expects. Billboard branches drop ads from maps, turn
 * JavaScript load errors into TapsellException failures, react to video size and playback
 * position, and fire a reward once all required pages are viewed. Other branches look up and
 * initialize Kotlin reflection package fragments or create classes, and any id outside 0 to 10
 * stores a trusted-time client in its holder.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package billboard

import androidx.media3.common.VideoSize
import app.ads.AdLoadLambda as PageCallback
import common.RewardCheck
import ir.tapsell.mediation.core.internal.TapsellException
import time.TimeProvider as ValueHolder
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractDeserializedPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragmentImpl
import logging.Logger
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer.ClassKey as ClassLookupKey
import com.google.android.gms.time.TrustedTimeClient as TimeClient

/**
 * A wrong argument or target type throws ClassCastException when invoked.
 */
class SwitchFunction1(
    @JvmField val target: Any?,
    @JvmField val id: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (id) {
        0 -> {
            val adId = o as String
            @Suppress("UNCHECKED_CAST")
            ((target as ValueHolder).data as LinkedHashMap<String, *>).remove(adId)
            Unit
        }
        1 -> {
            val error = o as Throwable
            (target as WebviewElement).showFailure(TapsellException("Javascript load failure", error))
            Unit
        }
        2 -> {
            val error = o as Throwable
            (target as PlayableAdView).showFailure(TapsellException("Javascript load failure", error))
            Unit
        }
        3 -> {
            // The new size is only type-checked; the view recomputes its aspect ratio by itself.
            o as VideoSize
            (target as BillboardPlayerView).updateAspectRatio()
            Unit
        }
        4 -> {
            val position = o as PlaybackPosition
            val progressBar = target as ProgressBarView
            val duration = position.durationMs
            // Percent is computed in Long integer math before conversion, so 15000 of 60000 ms
            // gives 25f and any fraction is dropped; a zero or negative duration shows 0.
            progressBar.setProgress(if (duration > 0L) (position.positionMs * 100 / duration).toFloat() else 0f)
            Unit
        }
        5 -> {
            val adId = o as String
            val check = target as RewardCheck
            val adView = check.registry.get(adId)
            if (adView != null) {
                val pageInfo = adView.ad
                // Ids come from released pages; an empty tags set makes containsAll true, so the
                // reward then fires whenever the ad is registered.
                val viewedPageIds = pageInfo.items
                    .filter { (it as AdPage).released }
                    .map { (it as AdPage).adId }
                // The reward is due once every required page was viewed
                if (viewedPageIds.containsAll(pageInfo.tags)) {
                    val controller = check.controller
                    Logger.instance.debug("Billboard", "Show", "Triggering ad reward")
                    controller(adId)
                }
            }
            Unit
        }
        6 -> {
            val pageInfo = o as MediaConfig
            (target as PageCallback).invoke(listOf(pageInfo))
            Unit
        }
        7 -> {
            val adId = o as String
            (target as AdRegistry).handlers.remove(adId)
            Unit
        }
        8 -> {
            val fqName = o as FqName
            val provider = target as AbstractDeserializedPackageFragmentProvider
            // An unknown package yields null; a found fragment is initialized with the provider's
            // components before it is returned.
            val fragment = provider.findPackage(fqName)
            if (fragment == null) {
                null
            } else {
                fragment.initialize(provider.components)
                fragment
            }
        }
        9 -> {
            val key = o as ClassLookupKey
            (target as ClassDeserializer).createClass(key)
        }
        10 -> {
            // The ClassId is ignored; the fragment's container source is returned, or NO_SOURCE
            // when it has none.
            o as ClassId
            (target as DeserializedPackageFragmentImpl).containerSource ?: SourceElement.NO_SOURCE
        }
        else -> {
            val client = o as TimeClient?
            (target as ValueHolder).value = client
            Logger.instance.info("Clock", "Trusted-time client sets up successfully.")
            Unit
        }
    }
}
