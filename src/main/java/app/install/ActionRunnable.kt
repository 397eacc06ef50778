/*
 * Packs many unrelated deferred actions into one zero-argument function object. The integer kind
 * picks a branch, and three untyped slots carry that branch's inputs, which it casts back to
 * concrete types only when invoke runs. The actions include logging, retry decisions for
 * WorkManager tasks, opening deeplinks, chaining crash handlers, showing ads, storing tokens and
 * building WebViews. Most branches run side effects and return Unit; kind 10 and the fallback
 * branch return a computed constant value. Instances hold no shared mutable state of their own, so
 * any ordering or threading rule comes from the objects stored in the slots.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.install

import app.logging.LogEvent
import app.logging.LogLevel
import app.logging.MetrixLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import app.tasks.o0_2
import com.google.android.gms.internal.measurement.rf_2
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.y_2
import com.squareup.moshi.JsonAdapter
import com.unity3d.player.UnityPlayer
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.unregisterNetworkCallbackCompat
import app.dispatch2.AdapterInitQueueHolder
import app.dispatch2.s_2
import ads.mediation.WaterfallFillTask
import app.util2.AppUtils
import app.tasks.ConfigStore
import jobs.SessionStorage
import app.ads.actions.TaskSpec
import androidx.work.workDataOf
import app.tasks.TapsellDispatch
import ir.dorravo.MetrixUnhandledException
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.messaging.AppCrash
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.MetrixExceptions
import ir.dorravo.lifecycle.AppLifecycleNotifier
import storage.ComponentRegistry2
import app.notify.NotificationComponent
import inapp.json.DeliveryPolicy
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.messaging.fcm.FcmTokenException
import app.install.DownloadCompleteReceiver
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackReporter
import billboard.MediaConfig
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.sdk.r0_2
import ir.tapsell.sdk.s0_2
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.MemberDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPropertyDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import app.support.InAppMessageData
import mediation.InterstitialImpression
import mediation.RewardedImpression
import billboard.RewardedAdAdapter
import app.dispatch2.CommonUtils
import billboard.AdErrorAction as f2_2
import billboard.BannerViewStore
import billboard.SwitchFunction0 as s1_2
import androidx.work.Logger as w_2
import ads.mediation.AdMediator
import mediator.MediatorComponent
import app.pushtoken.FcmTokenStorage
import app.pushtoken.SyncStatus
import app.tasks.AdSession
import app.tasks.TaskCallbackAction
import billboard.AdRegistry
import billboard.AdWebViewClient
import billboard.BillboardInterstitialAdapter
import billboard.BillboardController
import completion.CompletionState
import billboard.BillboardJsInterface
import billboard.ConsoleLogChromeClient
import billboard.ExtendedWebView
import billboard.JsInterface
import billboard.LoadStateCallback
import billboard.NamedJsInterface
import billboard.PlayableAdView
import billboard.PlayableJsBridge
import billboard.Visibility2
import billboard.WebViewTouchListener
import billboard.WebviewElement
import callback.TokenCallback
import click.ClickAction
import lambdas.CompleterConfig
import logging.Logger
import kotlin.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import java.util.Objects

/**
 * Runs one of several deferred actions, selected by [kind], on the captured
 * [receiver], [extra] and [value].
 */
class ActionRunnable : Lambda<Any?>, Function0<Any?> {

    /**
     * Selects the branch in invoke. Kinds 0 to 26 have their own branches, and every other value,
     * negatives included, falls through to the property-constant loader in the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * receiver, extra and value carry no fixed meaning. Each branch decides what type it expects
     * in each slot, and a mismatch throws ClassCastException when invoke runs, not at
     * construction.
     */
    @JvmField
    val receiver: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val value: Any?

    constructor(adapter: MediatorComponent, initializer: AdapterInitializer<*>, context: Context) : super(0) {
        // The parameter order differs from the slot order here: the initializer goes into value
        // and the context into extra, which is the layout kind 11 reads back.
        this.kind = 11
        this.receiver = adapter
        this.value = initializer
        this.extra = context
    }

    /**
     * Places the action type in receiver, the URI in extra and the interface in value, the layout
     * that kinds 23 and 24 read. The caller supplies the kind.
     */
    constructor(
        actionType: String,
        uri: String,
        jsInterface: NamedJsInterface,
        unusedFirst: String,
        unusedSecond: String,
        unusedThird: String,
        kind: Int
    ) : super(0) {
        this.kind = kind
        this.receiver = actionType
        this.extra = uri
        this.value = jsInterface
    }

    /**
     * General form used by every other kind: the caller must fill each slot with the type that
     * kind's branch casts to.
     */
    constructor(receiver: Any?, kind: Int, extra: Any?, value: Any?) : super(0) {
        this.kind = kind
        this.receiver = receiver
        this.extra = extra
        this.value = value
    }

    /**
     * Each branch evaluates to its result. Kind 10 and the else branch yield a constant lookup
     * result; all others yield Unit after their side effects.
     */
    override fun invoke(): Any? = when (this.kind) {
        0 -> {
            val tags = arrayOf("Notification", "Notification Action")
            val downloadReceiver = this.receiver as DownloadCompleteReceiver
            val context = this.extra as Context
            val intent = this.value as Intent
            // Any Exception thrown by the receiver's handler is logged with both tags and
            // swallowed, so the action never propagates it. Errors outside Exception still escape.
            try {
                DownloadCompleteReceiver.a(downloadReceiver, context, intent)
            } catch (exception: Exception) {
                val logEntry = MetrixLogger.instance.newErrorEvent()
                logEntry.throwable = exception
                // copyOf(2) keeps both tags, so each error event carries both "Notification" and
                // "Notification Action".
                val tagsCopy = tags.copyOf(2)
                java.util.Collections.addAll(logEntry.tags, *tagsCopy)
                logEntry.log()
            }
            Unit
        }
        1 -> {
            ca.d_2.a(this.receiver as ca.d_2, (this.extra as ca.f).e)
            (this.value as s_2).i()
            Unit
        }
        2 -> {
            val task = this.receiver as BasicTapsellTask
            val parameters = task.workerParams
            // A missing "%max_attempts_count" reads as -1 and disables the limit, so the task
            // always retries. With a limit of 3 and runAttemptCount 2, 2+1 >= 3 aborts; with
            // runAttemptCount 1, 2 < 3 and the task retries.
            if (parameters.inputData.getInt("%max_attempts_count", -1) != -1 && parameters.runAttemptCount + 1 >= parameters.inputData.getInt("%max_attempts_count", -1)) {
                Logger.warn(
                    "Task",
                    "Maximum number of attempts reached for task " + task.taskName + ", the task will be aborted"
                )
                (this.extra as TaskCallbackAction).invoke()
            } else {
                // The outcome is logged as "Retry" before the completer receives Result.retry(),
                // and WorkManager reschedules the work from that result.
                BasicTapsellTask.logResult(task, "Retry")
                (this.value as CompleterConfig<androidx.work.ListenableWorker.Result>).set(androidx.work.ListenableWorker.Result.retry())
            }
            Unit
        }
        3 -> {
            // The flag must be true before unregistering. While it is false, the callback in value
            // is left registered with the ConnectivityManager in extra.
            if ((this.receiver as Ref.BooleanRef).element) {
                w_2.get().debug(w_2.tagWithPrefix("NetworkStateTracker"), "Unregistering network callback")
                (this.extra as ConnectivityManager).unregisterNetworkCallbackCompat(this.value as ConnectivityManager.NetworkCallback)
            }
            Unit
        }
        4 -> {
            // WorkManager 2.9.1 keeps the listeners on the tracker, under the tracker's own lock:
            // the key is removed there, and the tracker stops (unregistering its shared network
            // callback) when the last key leaves.
            val callbackKey = this.receiver as ConstraintListener<Any?>
            val sharedTracker = this.value as ConstraintTracker<Any?>
            sharedTracker.removeListener(callbackKey)
            Unit
        }
        5 -> {
            val task = this.receiver as MetrixTask
            val parameters = task.workerParams
            // Same attempt rule as kind 2: the -1 default means no limit. This branch calls the
            // task's onMaxAttemptsReached hook before running the abort function in extra.
            if (parameters.inputData.getInt("%max_attempts_count", -1) != -1 && parameters.runAttemptCount + 1 >= parameters.inputData.getInt("%max_attempts_count", -1)) {
                task.onMaxAttemptsReached()
                (this.extra as Function0<*>).invoke()
            } else {
                MetrixTask.logResult(task, "Retry")
                (this.value as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<androidx.work.ListenableWorker.Result>).set(androidx.work.ListenableWorker.Result.retry())
            }
            Unit
        }
        6 -> {
            // Nothing happens unless the captured flag is set. This includes the lookup and the
            // logging.
            if ((this.receiver as Ref.BooleanRef).element) {
                val attribution = this.extra as ir.dorravo.attribution.j_2
                val deeplink = this.value as Uri
                val context = attribution.d
                val intent = Intent("android.intent.action.VIEW", deeplink)
                intent.setFlags(268435456)
                // Restricting the intent to the app's own package means only this app's activities
                // can handle the deeplink.
                intent.setPackage(context.getPackageName())
                val packageManager: PackageManager = context.getPackageManager()
                // startActivity throws ActivityNotFoundException when nothing resolves. The query
                // checks for that case first, and when the list is empty only a warning is logged.
                if (packageManager.queryIntentActivities(intent, 0).size > 0) {
                    val logger = MetrixLogger.instance
                    val pairs = arrayOf(Pair("deeplink", deeplink.toString()))
                    logger.info("Deeplink", "Opening deferred deeplink", *pairs)
                    context.startActivity(intent)
                } else {
                    val logger = MetrixLogger.instance
                    val pairs = arrayOf(Pair("deeplink", deeplink.toString()))
                    logger.warn("Deeplink", "Unable to open deeplink", *pairs)
                }
            }
            Unit
        }
        7 -> {
            val thread = this.extra as Thread
            val throwable = this.receiver as Throwable
            // The SDK's own throwables are only logged. They are not passed to the previous
            // handler.
            if (MetrixExceptions.isMetrixException(throwable)) {
                val name = thread.getName()
                val logger = MetrixLogger.instance
                val exception = MetrixUnhandledException(throwable)
                val pairs = arrayOf(Pair("Thread", name))
                // The thread name goes into the report, and the throwable is wrapped in
                // MetrixUnhandledException before it is reported.
                logger.reportUnhandledException(exception, *pairs)
            } else {
                // An AppCrash message is queued only when the notification component is present and a
                // sender exists.
                if ((ComponentRegistry2.getComponent(NotificationComponent::class.java)) != null) {
                    val messageSender = MessageSender_Provider.get()
                    if (messageSender != null) {
                        messageSender.dispatcher.send(AppCrash(), DeliveryPolicy.WHENEVER, false)
                    }
                }
                // With no previous handler (null), the throwable stops here after the optional
                // AppCrash send.
                val previousHandler = this.value as Thread.UncaughtExceptionHandler?
                previousHandler?.uncaughtException(thread, throwable)
            }
            Unit
        }
        8 -> {
            val listeners = (this.receiver as AppLifecycleNotifier).activityListeners
            val activity = this.extra as Activity
            val savedState = this.value as Bundle?
            for (listener in listeners as ArrayList<android.app.Application.ActivityLifecycleCallbacks>) {
                listener.onActivityCreated(activity, savedState)
            }
            Unit
        }
        9 -> {
            val content = this.value as InAppMessageContent
            // Only the "No WebView installed" failure is tolerated. It is logged and the message
            // is dropped instead of crashing.
            try {
                val controller = this.receiver as InAppMessageData
                val activity = this.extra as Activity
                val messageText = content.url
                val messageFlag = content.isDragDismissEnabled
                val logTag = InAppMessageData.LOG_TAG
                controller.setupWebView(activity, messageText, messageFlag)
            } catch (exception: Exception) {
                // A null message cannot match the WebView text, so it is rethrown like any other
                // failure.
                if (exception.message == null) {
                    throw exception
                }
                val message = exception.message!!
                if (!message.contains("No WebView installed")) {
                    throw exception
                }
                MetrixLogger.instance.errorWithCause(InAppMessageData.LOG_TAG, "Error setting up WebView: ", exception)
            }
            Unit
        }
        10 -> {
            (this.receiver as LazyJavaScope).c.components.getJavaPropertyInitializerEvaluator()
                .getInitializerConstant(this.extra as JavaField, this.value as JavaPropertyDescriptor)
        }
        11 -> {
            val adapter = this.receiver as MediatorComponent
            // The queue holder is created on first use and reused by every later kind-11 action.
            if (s0_2.g == null) {
                s0_2.g = AdapterInitQueueHolder(15)
            }
            val instance = s0_2.g
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            // The init work is not run inline: an AdapterInitTask is submitted to the holder's
            // queue executor, which decides when and on which thread it runs.
            val initTask = od.AdapterInitTask(adapter, this.value as AdapterInitializer<*>, this.extra as Context)
            instance.queue.execute(initTask)
            Unit
        }
        12 -> {
            (this.receiver as AdMediator).fetchAd(this.extra as AdSession, this.value as Activity)
            Unit
        }
        13 -> {
            val activity = this.receiver as Activity
            // The banner container is created here with the activity, wrapped and put into a
            // holder. Adapter, id, holder and activity then go to a task posted to the UI thread.
            val wrapper = r0_2(jc.BannerContainerView(activity, null, 0, 0), 17)
            val holder = la.ProvidedValueHolder(wrapper)
            val adapter = this.extra as MediatorComponent
            val id = this.value as String
            TapsellDispatch.executeOnUi(o0_2(adapter, id, holder, activity, 9))
            Unit
        }
        14 -> {
            val message = this.value as String
            // The receiver cast sits inside the try, so a wrong receiver type is caught and logged
            // like a failed send.
            try {
                this.receiver as UnityGateway
                // extra names the method invoked on the game object "TapsellMediationGameObject",
                // and value is the string argument passed to it.
                UnityPlayer.UnitySendMessage("TapsellMediationGameObject", this.extra as String, message)
            } catch (exception: Exception) {
                // Failures are not rethrown. The error is logged on the computation dispatcher
                // together with the message that could not be delivered.
                TapsellDispatch.executeOnComputation { Logger.error("Unity", "Sending a message to Unity failed", exception, Pair("Message", message)) }
            }
            Unit
        }
        15 -> {
            // The waterfall is looked up by the string key in extra. A missing entry skips the
            // fill silently.
            val waterfall = (this.receiver as y_2).h.get(this.extra as String) as Waterfall?
            if (waterfall != null) {
                (this.value as WaterfallFillTask).fill(waterfall)
            }
            Unit
        }
        16 -> {
            val reporter = this.receiver as y_2
            // A disabled app status skips scheduling entirely. Otherwise one-time work is queued
            // with zone id, request id and an empty JSON object "{}" as request parameters.
            if (!AppUtils.getAppStatus(reporter.g as ConfigStore).isDisabled()) {
                val sender = reporter.e as SessionStorage
                val eventType = TaskSpec(2)
                val zoneId = this.extra as String
                val requestId = this.value as String
                val pairs = arrayOf(
                    Pair("zone_id", zoneId),
                    Pair("request_id", requestId),
                    Pair("request_params", "{}")
                )
                sender.scheduleOneTime(eventType, zoneId, workDataOf(*pairs))
            }
            Unit
        }
        17 -> {
            val callback = this.extra as TokenCallback
            val tokenStore = this.value as FcmTokenStorage
            // getResult throws if the FCM task failed or is not complete, so this branch must run
            // only after successful completion.
            val result = (this.receiver as Task<*>).getResult() as String?
            if (result == null) {
                callback.d(FcmTokenException("null token received from FCM", null))
            } else if (tokenStore.currentToken().isBlank()) {
                val logger = MetrixLogger.instance
                val logEntry = LogEvent(logger, null, null, LogLevel.DEBUG, null, null, null, 59)
                logEntry.message = "FCM token obtained"
                val tags = arrayOf("FCM")
                java.util.Collections.addAll(logEntry.tags, *tags)
                logEntry.putData(result, "Token")
                logEntry.log()
                val state = SyncStatus.GENERATED
                tokenStore.update(state, result)
                callback.c(state)
            } else if (result != tokenStore.currentToken()) {
                val logger = MetrixLogger.instance
                val pairs = arrayOf(
                    Pair("Old Token", tokenStore.currentToken()),
                    Pair("New Token", result)
                )
                logger.warn("FCM", "The saved FCM token has been invalidated, using new token", *pairs)
                val state = SyncStatus.GENERATED
                tokenStore.update(state, result)
                callback.c(state)
            } else {
                // An identical token changes nothing. The callback receives whatever status the
                // store already holds.
                val stateHolder = tokenStore.c
                callback.c(stateHolder.get() as SyncStatus)
            }
            Unit
        }
        18 -> {
            (this.receiver as xc.NativeAdStore).ads.put(this.extra as String, this.value as ic.LoadedNativeAd)
            Unit
        }
        19 -> {
            // The click is logged before parsing, so malformed click info is still recorded.
            val clickInfoJson = this.extra as String
            val elementTag = this.value as String
            TapsellDispatch.executeOnComputation { Logger.debug("Billboard", "Webview ad element was clicked.", Pair("Tag", elementTag), Pair("Click Info", clickInfoJson)) }
            val handler = this.receiver as BillboardJsInterface
            val onClick = handler.dispatcher
            // The lazily created JSON adapter parses the click info. A null result throws
            // TapsellException carrying the raw JSON, and the click handler is never invoked.
            val clickInfo = (handler.lazyTarget.value as JsonAdapter<*>).fromJson(clickInfoJson) as ClickAction?
                ?: throw TapsellException("Invalid value was received in webview ad on click info: ".plus(clickInfoJson))
            onClick.invoke(clickInfo)
            Unit
        }
        20 -> {
            CallbackReporter.sendReport(
                this.receiver as CallbackReporter,
                (this.extra as MediaConfig).key,
                this.value as Callback.Custom
            )
            Unit
        }
        21 -> {
            val listener = this.value as InterstitialImpression
            val manager = this.receiver as BillboardInterstitialAdapter
            val container = manager.scheduler
            val key = this.extra as String
            val cache = container
            // Removing the pending ad before showing it means a second call with the same key
            // finds nothing and takes the else path.
            val pending = cache.ads.remove(key)
            if (pending != null) {
                // The ad view is registered with a new FrameLayout built from the container's
                // context before showAd is called for the same key.
                val layout = FrameLayout(container.context)
                layout.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                val viewBinder = container.adRegistry
                viewBinder.register(key, pending, layout)
                val callbackRegistry = container.controller
                callbackRegistry.showAd(key)
                val registry = manager.fallbackLoader
                registry.addListener(key, listener)
                val callbacks = registry.context as BillboardController
                // Queues a close-with-UNKNOWN action under the key in impressionAds, and
                // addToListMap appends it to any actions already stored for that key.
                val callbackInvoker = { listener.reportClosed(CompletionState.UNKNOWN) }
                CommonUtils.addToListMap(callbacks.impressionAds as MutableMap<String, Any?>, key, callbackInvoker)
            } else {
                // No pending ad under the key: the listener is notified through a UI-thread task
                // instead.
                TapsellDispatch.executeOnUi(s1_2(listener, 2))
            }
            Unit
        }
        22 -> {
            (this.receiver as BannerViewStore).views.put(this.extra as String, (this.value as la.ProvidedValueHolder).value as jc.BannerContainerView)
            Unit
        }
        23 -> {
            val logger = Logger
            val actionType = this.receiver as String
            val uri = this.extra as String
            val pairs = arrayOf(Pair("ActionType", actionType), Pair("URI", uri))
            logger.info("Billboard", "Webview ad was clicked.", *pairs)
            val target = (this.value as JsInterface).listener
            // The listener's captured argument must be a WebviewElement and its captured owner a
            // Context. The click is logged first, then logEvent receives that context.
            val clickHandler = target.capturedArg as WebviewElement
            clickHandler.logEvent(target.capturedOwner as Context)
            Unit
        }
        24 -> {
            val logger = Logger
            val actionType = this.receiver as String
            val uri = this.extra as String
            val pairs = arrayOf(Pair("ActionType", actionType), Pair("URI", uri))
            logger.info("Billboard", "Webview ad was clicked.", *pairs)
            // Same flow as kind 23, except that the bridge's launcher supplies a PlayableAdView
            // and the Context it captured.
            val target = (this.value as PlayableJsBridge).launcher
            val clickHandler = target.capturedArg as PlayableAdView
            clickHandler.logEvent(target.capturedOwner as Context)
            Unit
        }
        25 -> {
            val listener = this.value as RewardedImpression
            val manager = this.receiver as RewardedAdAdapter
            val container = manager.eventListener
            val key = this.extra as String
            val cache = container
            // Same one-time removal as kind 21. A key that was already shown or never loaded goes
            // to the else branch.
            val pending = cache.ads.remove(key)
            if (pending != null) {
                val layout = FrameLayout(container.context)
                layout.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                val viewBinder = container.adRegistry
                viewBinder.register(key, pending, layout)
                val callbackRegistry = container.controller
                callbackRegistry.showAd(key)
                val registry = manager.adRequester
                val callbacks = registry.context as BillboardController
                registry.addListener(key, listener)
                val callbackInvoker = { listener.reportClosed(CompletionState.UNKNOWN) }
                CommonUtils.addToListMap(callbacks.impressionAds as MutableMap<String, Any?>, key, callbackInvoker)
                // Unlike kind 21, this also appends a click action for the key to clickedAds, next
                // to the close action in impressionAds.
                val secondInvoker = f2_2(listener, 1)
                CommonUtils.addToListMap(callbacks.clickedAds as MutableMap<String, Any?>, key, secondInvoker)
            } else {
                TapsellDispatch.executeOnUi(f2_2(listener, 2))
            }
            Unit
        }
        26 -> {
            val source = this.receiver as rf_2
            // requireNonNull turns a null context into an immediate NullPointerException before
            // any view is created.
            val webView = ExtendedWebView(Objects.requireNonNull(this.extra as Context))
            webView.setLayoutParams(FrameLayout.LayoutParams(-1, -1, 17))
            webView.getSettings().setJavaScriptEnabled(true)
            webView.setWebChromeClient(ConsoleLogChromeClient())
            webView.clearCache(true)
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            // Click, enable and long-click are all switched off, the long-click listener consumes
            // the event, and the click listener does nothing. Touches reach the page only through
            // WebViewTouchListener.
            webView.setClickable(false)
            webView.setEnabled(false)
            webView.setLongClickable(false)
            webView.setOnLongClickListener(android.view.View.OnLongClickListener { true })
            webView.setOnClickListener(android.view.View.OnClickListener { })
            webView.setOnTouchListener(WebViewTouchListener(webView))
            webView.setVerticalScrollBarEnabled(false)
            webView.setHorizontalScrollBarEnabled(false)
            // A null interface is skipped. Otherwise it is exposed to page scripts under the name
            // it reports.
            val jsInterface = source.b as NamedJsInterface?
            if (jsInterface != null) {
                webView.addJavascriptInterface(jsInterface, jsInterface.getName())
            }
            val primaryCallback = source.i as LoadStateCallback
            val secondaryCallback = source.j as LoadStateCallback
            // The second callback is passed before the first, in the argument order
            // AdWebViewClient expects.
            webView.setWebViewClient(AdWebViewClient(webView, secondaryCallback, primaryCallback))
            webView.setVisibility((source.f as Visibility2).toViewVisibility())
            // Loading starts only after client, interface and visibility are set, so the first
            // page events go to the configured handlers.
            webView.loadUrl(this.value as String)
            Unit
        }
        else -> {
            val deserializer = this.receiver as MemberDeserializer
            // The constant is loaded against the proto container of the deserializer's containing
            // declaration and the property's return type. The result is returned as the value of
            // invoke.
            val container = deserializer.asProtoContainer(deserializer.c.containingDeclaration)
            val annotationAndConstantLoader: AnnotationAndConstantLoader<*, *> = deserializer.c.components
                .annotationAndConstantLoader
            val proto = this.extra as ProtoBuf.Property
            // A null return type throws NullPointerException before any loading happens.
            val returnType: KotlinType = (this.value as DeserializedPropertyDescriptor).returnType!!
            annotationAndConstantLoader.loadPropertyConstant(container, proto, returnType) as ConstantValue<*>
        }
    }
}
