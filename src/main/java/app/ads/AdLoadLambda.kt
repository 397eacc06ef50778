/*
 * Wraps four untyped captured values in one callable whose behavior is chosen by caseIndex. Each
 * branch casts the captured values and the argument to the types it needs, so a mismatch throws
 * ClassCastException. Case 0 looks up a class descriptor across module dependencies and returns an
 * erased type. Cases 1 and 2 claim ad info for a zone and hand it to an interstitial or rewarded
 * adapter to load. Any other index matches loaded ad responses to pending request IDs, stores
 * them, then fails the leftover requests.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ads

import android.app.Activity
import app.ads.actions.AdListenerAdapter
import app.ads.actions.AdShowController
import requests.AdRequest as LoadRequest
import app.dispatch2.Dispatcher2
import billboard.BillboardModule as AdStore
import app.dispatch2.Dispatcher2 as ValueHolder
import billboard.AdEventListener
import billboard.AdRegistry
import billboard.MediaConfig as AdResponse
import app.report.ReportManager
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Banner` as BannerAdRequest
import ads.AdEventListener as AdFactory
import java.util.LinkedList
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawSubstitution
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import mediation.InterstitialAdapter
import mediation.InterstitialImpression
import mediation.RewardedAdapter
import mediation.RewardedImpression

class AdLoadLambda(
    private val initializer: Any?,
    private val tasks: Any?,
    private val controller: Any?,
    private val connection: Any?,
    private val caseIndex: Int
) : Function1<@ParameterName(name = "it") Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(collections: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Returns null unless the declaration has a class ID, the refiner finds a
                // descriptor for it, and that descriptor differs from the declaration; only then
                // is an erased type built.
                val refiner = collections as KotlinTypeRefiner
                val declaration = initializer as ClassDescriptor?
                val classId = declaration?.let { DescriptorUtilsKt.getClassId(it) }
                var type: SimpleType? = null
                if (classId != null) {
                    val refined = refiner.findClassAcrossModuleDependencies(classId)
                    if (refined != null && refined != declaration) {
                        // Erasure yields a pair, and only its first element, cast to SimpleType,
                        // is returned.
                        type = (tasks as RawSubstitution)
                            .eraseInflexibleBasedOnClassDescriptor(controller as SimpleType, refined, connection as JavaTypeAttributes).first as SimpleType?
                    }
                }
                return type
            }
            1 -> {
                collections as Boolean
                val showController: AdShowController = (initializer as ReportManager).showController
                val zoneId = tasks as String
                val activity = controller as Activity
                val listener = connection as AdFactory
                // A null result means there is no ad info for this zone, so nothing loads and Unit
                // is still returned.
                val info = showController.claimAdInfo(zoneId, listener)
                if (info != null) {
                    // The safe cast gives null when the adapter for this network and type is not
                    // an InterstitialAdapter, which skips the load without an error.
                    val adapter = showController.showAd(info.adNetwork, info.adType) as? InterstitialAdapter
                    adapter?.loadInterstitial(
                        info.adId,
                        activity,
                        InterstitialImpression(info, listener, showController.reportSender)
                    )
                }
                return Unit
            }
            2 -> {
                collections as Boolean
                val showController: AdShowController = (initializer as ReportManager).showController
                val zoneId = tasks as String
                val activity = controller as Activity
                val listener = connection as AdListenerAdapter
                val info = showController.claimAdInfo(zoneId, listener)
                if (info != null) {
                    // Same flow as case 1, but the adapter must be a RewardedAdapter and the
                    // impression wraps an AdListenerAdapter.
                    val adapter = showController.showAd(info.adNetwork, info.adType) as? RewardedAdapter
                    adapter?.loadRewarded(
                        info.adId,
                        activity,
                        RewardedImpression(info, listener, showController.reportSender)
                    )
                }
                return Unit
            }
            else -> {
                val items = collections as List<*>
                val taskHolder = tasks as ValueHolder
                val listener = taskHolder.secondary as AdEventListener
                val pending = taskHolder.primary as LinkedList<*>
                val storeHolder = controller as ValueHolder
                val request = connection as LoadRequest
                val remaining = initializer as Ref.IntRef
                // Responses pair with pending request IDs in FIFO order, one poll per item. If the
                // queue runs dry, poll gives null and no action is reported, but the ad is still
                // stored and the counter still drops.
                for (item in items) {
                    item as AdResponse
                    val adId = item.key
                    val requestId = pending.poll() as String?
                    if (requestId != null) {
                        listener.onAction(requestId, adId)
                    }
                    val store = AdStore.shared()
                    (store.ads as LinkedHashMap<String, Any?>).put(adId, item)
                    val banner = request as? BannerAdRequest
                    if (banner != null) {
                        store.bannerSizes.handlers.put(adId, banner.bannerSize)
                    }
                    remaining.element--
                }
                // Requests left without an ad are reported as failed
                val count = remaining.element
                // The count left after decrementing polls that many more IDs and reports each one
                // as failed. For example, with remaining 3, pending a, b, c and two items, a and b
                // get onAction and c gets onEvent. A count of zero or less makes the range empty.
                for (index in 1..count) {
                    val requestId = pending.poll() as String?
                    if (requestId != null) {
                        listener.onEvent(requestId, "No ad available")
                    }
                }
                return Unit
            }
        }
    }
}
