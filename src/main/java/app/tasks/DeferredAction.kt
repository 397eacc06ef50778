/*
 * Packs many unrelated deferred actions into one Function0, so a caller can hand any of them to a
 * scheduler or thread. invoke switches on kind and casts owner and arg1 to arg3 to the types that
 * branch expects. The branches enqueue unique WorkManager work, handle a received deeplink,
 * request or hand over Tapsell native ads, record a banner view, show a full-screen ad, register
 * pending shows in a zone registry, and serve or queue waterfall requests. Several branches post
 * follow-up work to the UI, main or computation thread instead of running it inline.
 */
package app.tasks

import android.app.Activity
import android.net.Uri
import app.install.ActionRunnable as CapturedAction
import app.adapter.BannerAdapter as BannerAdProvider
import app.adapter.AdResponse as FullScreenAdRequest
import app.adapter.AdLoader as LegacyAdProvider
import app.adapter.BannerInfo as NativeAdInfo
import app.adapter.NativeAdListenerTask
import app.adapter.NativeAdAdapter as NativeAdProvider
import app.adapter.NativeAdReadyTask
import androidx.fragment.app.i_2 as AdLoadListener
import ads.mediation.NativeWaterfallRequest as AdRequest
import ads.mediation.WaterfallFillTask as WaterfallListener
import app.banner.BannerCallback
import app.jobs.TapsellTaskJob
import jobs.SessionStorage
import app.callbacks.ShowCallback
import logging.Logger
import mediation.NativeImpression as NativeAdListener
import mediation.AdSourceProvider as ShowListener
import androidx.fragment.app.i_2 as NativeAdCallback
import app.mediator.PendingShow
import app.mediator.SessionComponentImpl
import app.scheduling.CallbackQueue
import app.session.SessionComponent
import app.state.StateStore
import app.util.ZoneCallback
import app.util.ZoneTask
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdapterRequestNewAdListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import java.util.LinkedHashMap

/** Several deferred actions in one class; [kind] selects the one that runs. */
class DeferredAction(
    val owner: kotlin.Any?,
    val arg1: kotlin.Any?,
    val arg2: kotlin.Any?,
    val arg3: kotlin.Any?,
    val kind: Int,
) : kotlin.Function0<kotlin.Unit> {

  /**
   * Builds the banner-view action: provider becomes owner, zoneId arg1, view arg2 and listener
   * arg3, with kind fixed at 5.
   */
  constructor(
      listener: AdLoadListener,
      zoneId: String,
      provider: BannerAdProvider,
      view: TapsellBannerView,
  ) : this(provider, zoneId, view, listener, 5)

  /**
   * Only reorders the arguments so the zone id always lands in arg1 and the second argument in
   * arg2.
   */
  constructor(
      owner: kotlin.Any?,
      second: kotlin.Any?,
      zoneId: String,
      third: kotlin.Any?,
      kind: Int,
  ) : this(owner, zoneId, second, third, kind)

  /**
   * Each branch casts its fields unchecked, so an action built with the wrong argument types fails
   * with ClassCastException only when it runs.
   */
  override fun invoke(
  ) {
    when (kind) {
      // The policy is read from the ObjectRef when the action runs, so whatever the ref holds at
      // that moment is used, not its value at construction.
      0 -> {
          (owner as SessionStorage).context
              .let { appContext ->
                androidx.work.WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(arg1 as String,
                              (arg2 as kotlin.jvm.internal.Ref.ObjectRef<*>).element as androidx.work.ExistingPeriodicWorkPolicy,
                              (arg3 as androidx.work.WorkRequest.Builder<*, *>).build() as androidx.work.PeriodicWorkRequest)
              }
      }

      // A job that returns no existing-work policy falls back to KEEP, which leaves already queued
      // work under the same name in place.
      1 -> {
          (owner as SessionStorage).context
              .let { appContext ->
                androidx.work.WorkManager.getInstance(appContext).beginUniqueWork(arg1 as String,
                              (arg2 as TapsellTaskJob).getExistingPolicy() ?: androidx.work.ExistingWorkPolicy.KEEP,
                              (arg3 as androidx.work.WorkRequest.Builder<*, *>).build() as androidx.work.OneTimeWorkRequest).enqueue()
              }
      }

      // The deeplink result is written into the shared BooleanRef, so the creator of this action
      // can read it after the action has run; the follow-up CapturedAction then runs on the UI
      // thread.
      2 -> {
                (owner as kotlin.jvm.internal.Ref.BooleanRef)
                    .element = (arg1 as ir.dorravo.attribution.c_2).launchReceivedDeeplink(arg2 as Uri)
                TapsellDispatch.executeOnUi(CapturedAction(owner, 6, arg3 as ir.dorravo.attribution.j_2, arg2))
      }

      3 -> {
          // The platform name is first set on the PlatformHelper singleton and then read back, so
          // the request carries the value held by the helper.
          TapsellNativeBannerManager.getAd(
              (owner as NativeAdProvider).context, (arg2 as AdRequest).third as String,
              SdkPlatformEnum.MEDIATION,
              PlatformHolder.platform.name.let { platform ->
                PlatformHelper.getInstance().apply { setPlatform(platform) }.getPlatform()
              },
              NativeAdapterRequestNewAdListener(
                  owner,
                  arg1 as String,
                  arg2,
                  arg3 as NativeAdCallback,
              ))
      }

      // Looks up an already loaded native banner by zone and ad id and reports the outcome through
      // the listener on the main thread.
      4 -> {
          val listener = arg3 as NativeAdListener
          TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(
              (owner as NativeAdProvider).context, (arg2 as NativeAdInfo).zoneId, arg2.adId)
              .let { tapsellNativeBanner ->
                tapsellNativeBanner?.let {
                  MainThread.post(
                      NativeAdReadyTask(owner, arg2, arg1 as String, listener, tapsellNativeBanner))
                  // The let block must yield a non-null value; otherwise the elvis branch would
                  // also post the not-found task after the ready task.
                  Unit
                } ?: kotlin.run { MainThread.post(NativeAdListenerTask(listener, 0)) }
              }
      }

      // put replaces any earlier view stored for the same zone id.
      5 -> {
            (owner as BannerAdProvider).bannerViews.put(arg1 as String, arg2 as TapsellBannerView)

                (arg3 as androidx.fragment.app.i_2).o(arg1)

                // Marks the zone's entry in the provider's load subscriptions as true once the
                // listener has been told.
                StateStore.entryFor(arg1, owner.loadSubscriptions).update(true)
      }

      // A null arg3 is passed on as an empty string.
      6 -> {
          (arg2 as androidx.fragment.app.i_2).n(arg1 as String, arg3 as String? ?: "")
      }

      7 -> {
                // Shows the ad on the owner Activity with default show options; the listener
                // adapter receives arg2 and arg3 for the show callbacks.
                Tapsell.showAd(
                    owner as Activity, (arg1 as FullScreenAdRequest).zoneId, arg1.adId,
                    TapsellShowOptions(),
                    FullScreenAdShowListener(arg2 as ShowListener, arg3 as LegacyAdProvider))
      }

      // Registers a pending full-screen show under the zone id; the component must be a
      // SessionComponentImpl, or the cast fails.
      8 -> {
          val component = owner as SessionComponent
          val registry = (component as SessionComponentImpl).zoneRegistry()
          // PendingShow is given the registry itself, together with a follow-up ZoneCallback of
          // kind 16 for the same zone.
          registry.register(arg1 as String,
                                   PendingShow(
                                       registry,
                                       arg2 as ShowCallback,
                                       arg1,
                                       arg3 as Activity,
                                       ZoneCallback(component, 16, arg1, false)))
      }

      // Same registration for a banner show, with a ZoneTask of kind 19 as the follow-up.
      9 -> {
          val component = owner as SessionComponent
          val registry = (component as SessionComponentImpl).zoneRegistry()
          registry.register(arg1 as String,
                               PendingShow(registry, arg1,
                                    arg2 as BannerCallback, arg3 as Activity,
                                    ZoneTask(component, 19, arg1), 2))
      }

      else -> {
          val requestId = arg2 as String
          val listener = arg3 as WaterfallListener
          val mediator = owner as com.google.firebase.crashlytics.internal.common.y_2
          @Suppress("UNCHECKED_CAST")
          val zoneToAllListenersCache = mediator.b as LinkedHashMap<String, CallbackQueue>
          val zoneId = arg1 as String
          // A cached waterfall for the zone serves the listener at once; on a miss the listener
          // waits in a per-zone queue.
          val waterfall = (mediator.h as PreferenceMap)[zoneId] as Waterfall?
          if (waterfall != null) {
            listener.fill(waterfall)
          } else {
            Logger.debug("Mediator", "Waterfall",
                "No waterfall was available in cache for requested zone id",
                Pair("zoneId", zoneId), Pair("requestId", requestId))
            // The queue for a zone is created on its first miss and reused afterwards, so repeated
            // misses on one zone pile up in a single CallbackQueue.
            var listeners = zoneToAllListenersCache[zoneId]
            if (listeners == null) {
              listeners = CallbackQueue()
              zoneToAllListenersCache[zoneId] = listeners
            }
            listeners.add(CapturedAction(mediator, 15, zoneId, listener))
          }
          // Runs on the computation thread after both a hit and a miss, carrying the zone id and
          // request id.
          TapsellDispatch.executeOnComputation(
              CapturedAction(mediator, 16, zoneId, requestId)
          )
      }
    }
  }
}
