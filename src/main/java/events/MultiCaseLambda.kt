/*
 * Bundles many unrelated callbacks into one Function1 class. The constructor stores a receiver, a
 * caseIndex and two untyped slots, label and handler. invoke casts those slots to whatever the
 * chosen case needs and runs it. The cases cover event-batch processing, aggregated log dispatch
 * for two logger types, waterfall conversion, clearing pending requests, showing an ad, handling
 * billboard webview loads and mapping ad responses. Any index outside 0 to 11 falls back to
 * annotation matching. The slot types must suit the index given, because a mismatch only fails
 * with a cast error once invoke runs.
 */
package events

import android.app.Activity
import android.webkit.WebView
import android.widget.FrameLayout
import app.ads.AdLoadLambda
import ads.AdType
import app.ads.AdsState
import app.ads.actions.AdListenerAdapter
import app.ads.actions.WaterfallFetchCallback
import app.ads.actions.WaterfallMapper
import app.dispatch2.TypedHolder
import app.dispatch3.SwitchAction
import logging.LogEntryBuilder
import logging.Logger
import logging.TaggedLogEntryBuilder
import app.logging.LogLevel as LoggerLogLevel
import app.logging.LogEvent
import app.logging.LogLevel
import app.logging.MetrixLogger
import app.logging.TaggedLogEvent
import inapp.json.MessageBatch
import billboard.AdResponseMapper
import billboard.ControllerAction
import billboard.PlayableAdView
import billboard.SingletonsHolder
import billboard.SwitchFunction1
import billboard.WebviewElement
import billboard.BillboardCourier
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Banner` as BannerAdRequest
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Interstitial` as InterstitialAdRequest
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Native` as NativeAdRequest
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$PreRoll` as PreRollAdRequest
import ir.tapsell.mediation.billboard.ad.load.`AdRequest$Rewarded` as RewardedAdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.sdk.s0_2
import java.lang.reflect.Method
import views.animateView

/**
 * caseIndex alone picks the branch in invoke, and it fixes what receiver, label and handler must
 * hold; handler may be null only where the chosen case never reads it.
 */
internal class MultiCaseLambda(
    private val receiver: Any,
    private val caseIndex: Int,
    private val label: Any,
    private val handler: Any?
) : Function1<Any?, Any?> {

    /**
     * Case 3 binding: label is the id removed from the TypedHolder's pending collection before the
     * Boolean result reaches handler.
     */
    constructor(receiver: TypedHolder, label: String, handler: (Boolean) -> Unit) : this(receiver, 3, label, handler)

    /**
     * Case 4 binding: the same completion flow as case 3, but the pending collection belongs to
     * AdsState.
     */
    constructor(receiver: AdsState, label: String, handler: (Boolean) -> Unit) : this(receiver, 4, label, handler)

    /**
     * Case 5 binding: label is the ad id and handler the listener passed to the show controller
     * when claiming the ad.
     */
    constructor(receiver: AdsState, label: String, activity: Activity?, handler: AdListenerAdapter) : this(
        receiver,
        5,
        label,
        handler
    )

    /**
     * Checks whether [o] is an annotation of the class held in [receiver] whose members
     * all equal the values stored by member name in [handler].
     */
    fun matchesAnnotation(o: Any?): Boolean {
        // Non-annotations and annotations of any other class give false instead of throwing.
        val annotation = o as? Annotation ?: return false
        if (annotation.annotationClass.java != receiver) return false
        // label holds the annotation's member accessors and handler the expected values keyed by
        // member name.
        val list = label as List<Method>
        val map = handler as Map<String, Any?>
        for (method in list) {
            // A name missing from the map gives null, which then goes to the plain equality
            // branch.
            val a = map[method.name]
            val v = method(annotation)
            // Arrays compare by content because == on arrays is identity; for example, two
            // separate IntArray(1, 2) instances match here but would not match with ==.
            val equals = when (a) {
                is BooleanArray -> a.contentEquals(v as BooleanArray)
                is CharArray -> a.contentEquals(v as CharArray)
                is ByteArray -> a.contentEquals(v as ByteArray)
                is ShortArray -> a.contentEquals(v as ShortArray)
                is IntArray -> a.contentEquals(v as IntArray)
                is FloatArray -> a.contentEquals(v as FloatArray)
                is LongArray -> a.contentEquals(v as LongArray)
                is DoubleArray -> a.contentEquals(v as DoubleArray)
                is Array<*> -> a.contentEquals(v as Array<*>)
                else -> a == v
            }
            if (!equals) return false
        }
        // An empty accessor list matches any annotation of the right class.
        return true
    }

    /**
     * Every case returns Unit except the fallback, which returns the Boolean from
     * matchesAnnotation.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val store = receiver as EventStore
                val queue = label as MessageBatch
                val holder = handler as TypedHolder

                store.processEvents(queue.messages)
                holder.runAction()
                return Unit
            }

            1 -> {
                val logger = receiver as Logger
                val tag = label as String
                val entry = handler as LogEntryBuilder

                // counters holds a list of buffered entries per tag. Fewer than two entries are
                // dispatched as the incoming entry alone; two or more are folded into one
                // TaggedLogEntryBuilder that carries the incoming entry's fields.
                val entries = logger.counters
                try {
                    // The !! throws when the tag has no list; the catch below logs that as an
                    // error, and the tag is still cleared afterwards.
                    val list = entries[tag]!!
                    if (list.size < 2) {
                        logger.dispatch(entry)
                    } else {
                        val aggregated: LogEntryBuilder = TaggedLogEntryBuilder(
                            logger, list,
                            entry.message,
                            entry.tags,
                            entry.level,
                            entry.throwable,
                            entry.overrideLevel
                        )
                        // Force flags come from the newest buffered entry; for example, if the
                        // last of three entries had forceReport set, the aggregate is
                        // force-reported.
                        if (list.last().forceReport) {
                            aggregated.forceReport = true
                        }
                        if (list.last().forcePrint) {
                            aggregated.forcePrint = true
                        }
                        // The entry's report callback, when set, receives the aggregate before it
                        // is dispatched.
                        entry.reportCallback?.invoke(aggregated)
                        logger.dispatch(aggregated)
                    }
                } catch (e: Exception) {
                    logger.log(
                        LogEntryBuilder(
                            logger,
                            level = LoggerLogLevel.ERROR,
                            message = e.message ?: "",
                            throwable = e
                        )
                    )
                }
                // Both maps drop the tag whether dispatch succeeded or threw, so the next entry
                // for that tag starts a fresh group.
                logger.entries.remove(tag)
                entries.remove(tag)
                return Unit
            }

            2 -> {
                // p1 is the network response; label supplies the Waterfall's second argument, and
                // mapper converts the raw waterfall before the callback gets it.
                val response = p1 as WaterfallResponse
                val callback = receiver as WaterfallFetchCallback
                val mapper = handler as WaterfallMapper

                callback.invoke(
                    Waterfall(
                        response.waterfallId,
                        label as String,
                        response.type,
                        mapper.convert(response.waterfall)
                    )
                )
                return Unit
            }

            3 -> {
                // The id leaves pending before the handler runs, so the handler already sees it
                // removed.
                val completed = p1 as Boolean
                val adId = label as String
                (receiver as TypedHolder).pending.remove(adId)
                (handler as (Boolean) -> Unit)(completed)
                return Unit
            }

            4 -> {
                val completed = p1 as Boolean
                val adId = label as String
                (receiver as AdsState).pending.remove(adId)
                (handler as (Boolean) -> Unit)(completed)
                return Unit
            }

            5 -> {
                val showController = (receiver as AdsState).showController
                val adId = label as String
                val listener = handler as AdListenerAdapter
                // A null result from claimAdInfo skips showing entirely.
                val ad = showController.claimAdInfo(adId, listener)
                if (ad != null) {
                    showController.showAd(ad.adNetwork, ad.adType)
                }
                return Unit
            }

            6 -> {
                val logger = receiver as MetrixLogger
                val tag = label as String
                val entry = handler as LogEvent

                // Mirrors case 1 for MetrixLogger and LogEvent, but no force flags are copied from
                // buffered entries.
                val entries = logger.counters
                try {
                    // A missing tag throws here; the error is logged and both maps are still
                    // cleared below.
                    val list = entries[tag]!! as List<*>
                    if (list.size < 2) {
                        logger.dispatch(entry)
                    } else {
                        val aggregated = TaggedLogEvent(
                            logger, list,
                            entry.message,
                            entry.tags,
                            entry.level,
                            entry.throwable,
                            entry.overrideLevel
                        )
                        entry.aggregationCallback?.invoke(aggregated)
                        logger.dispatch(aggregated)
                    }
                } catch (e: Exception) {
                    logger.log(
                        LogEvent(
                            logger,
                            level = LogLevel.ERROR,
                            message = e.message ?: "",
                            throwable = e
                        )
                    )
                }
                logger.entries.remove(tag)
                entries.remove(tag)
                return Unit
            }

            7 -> {
                // The cast only requires p1 to be a WebView; the element being reported comes from
                // receiver.
                p1 as WebView
                val element = receiver as WebviewElement
                Logger.info("Billboard", "Webview", "Webview loaded successfully",
                    Pair("ElementTag", element.tag))
                // With a null player the load call is skipped, yet the switch action and animation
                // still run.
                element.player?.i("load", element.baseUrl)
                (label as SwitchAction).invoke()
                (handler as FrameLayout).animateView(element.triggers)
                return Unit
            }

            8 -> {
                val models = p1 as List<AdResponseModel>
                val holder = label as BillboardCourier
                // The request's subtype sets one AdType for every model; for example, a banner
                // request maps each model as BANNER, and any other type throws
                // NoWhenBranchMatchedException.
                val request = handler
                (receiver as AdLoadLambda).invoke(models.map { model ->
                    val mapper = holder.b as AdResponseMapper
                    val adType = when (request) {
                        is BannerAdRequest -> AdType.BANNER
                        is InterstitialAdRequest -> AdType.INTERSTITIAL
                        is NativeAdRequest -> AdType.NATIVE
                        is PreRollAdRequest -> AdType.PRE_ROLL
                        is RewardedAdRequest -> AdType.REWARDED
                        else -> throw NoWhenBranchMatchedException()
                    }
                    mapper.invoke(model, adType)
                })
                return Unit
            }

            9 -> {
                val model = p1 as AdResponseModel
                val callback = receiver as SwitchFunction1
                val mapper = (label as BillboardCourier).b as AdResponseMapper
                // The single-model counterpart of case 8: the mapped result goes straight to the
                // SwitchFunction1 callback.
                val adType = when (handler) {
                    is BannerAdRequest -> AdType.BANNER
                    is InterstitialAdRequest -> AdType.INTERSTITIAL
                    is NativeAdRequest -> AdType.NATIVE
                    is PreRollAdRequest -> AdType.PRE_ROLL
                    is RewardedAdRequest -> AdType.REWARDED
                    else -> throw NoWhenBranchMatchedException()
                }
                callback.invoke(mapper.invoke(model, adType))
                return Unit
            }

            10 -> {
                p1 as WebView
                val element = receiver as WebviewElement
                val args = arrayOf<Pair<String, Any?>>(("ElementTag") to element.tag)
                Logger.info("Billboard", "Webview", "Webview loaded successfully", *args)
                // Unlike case 7, an impression call comes before load, and an isDisplayed call
                // follows the animation.
                element.player?.i(
                    "Controller.impression"
                )
                element.player?.i(
                    "load", element.baseUrl
                )
                (label as SwitchAction).invoke()
                (handler as FrameLayout).animateView(element.triggers)
                element.player?.i(
                    "Controller.isDisplayed"
                )
                return Unit
            }

            11 -> {
                p1 as WebView
                val playableAdView = receiver as PlayableAdView
                val args = arrayOf<Pair<String, Any?>>("ElementTag" to playableAdView.tag)
                Logger.info("Billboard", "Webview", "Webview loaded successfully", *args)
                (label as SwitchAction).invoke()
                val action = ControllerAction(playableAdView, 1)
                // A Runnable wrapping ControllerAction with kind 1 is handed to s0_2.v together
                // with SingletonsHolder.defaultHandler, between the switch action and the
                // animation.
                s0_2.v(SingletonsHolder.defaultHandler, Runnable { action.invoke() })
                (handler as FrameLayout).animateView(playableAdView.triggers)
                return Unit
            }

            else -> return matchesAnnotation(p1)
        }
    }
}
