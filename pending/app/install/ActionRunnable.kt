/*
 * Bundles a numeric action code with up to three captured objects, so that one Function0 type can
 * be queued and later run through invoke. The constructors only store the code and the slots. The
 * when expression in invoke then casts receiver, extra and value back to the types its branch
 * expects, and each branch gives the slots its own fixed roles. Branch 10 and the final fallback
 * return a constant computed by the Kotlin reflection loaders, and every other branch returns
 * Unit. Callers must pair each code with objects of the matching types, or the casts throw at run
 * time.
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
import app.tasks.e0_2
import app.tasks.k0_2
import app.tasks.o0_2
import com.google.android.gms.internal.measurement.rf_2
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.y_2
import com.squareup.moshi.JsonAdapter
import com.unity3d.player.UnityPlayer
import d3.j_2
import d3.o_2
import f7.t1_2
import app.dispatch2.l_2
import app.dispatch2.s_2
import ib.m_2
import ir.dorravo.MetrixUnhandledException
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.messaging.AppCrash
import ir.dorravo.messaging.MessageSender_Provider
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.messaging.fcm.FcmTokenException
import ir.dorravo.notification.push.NotificationAppInstaller.DownloadCompleteReceiver
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.billboard.ad.callback.Callback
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
import app.support.q_2
import mediation.p_2
import billboard.f2_2
import billboard.f4_2
import billboard.i1_2
import billboard.j2_2
import billboard.m3
import billboard.s1_2
import androidx.work.Logger as w_2
import ads.mediation.AdMediator
import app.pushtoken.FcmTokenStorage
import app.pushtoken.SyncStatus
import app.tasks.AdSession
import app.tasks.TaskCallbackAction
import billboard.AdWebViewClient
import billboard.BillboardInterstitialAdapter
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
import lambdas.CompleterConfig
import logging.Logger
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import java.util.Objects

/**
 * Runs one of several deferred actions, selected by [kind], on the captured
 * [receiver], [extra] and [value].
 */
class ActionRunnable : Lambda<Any?>, Function0<Any?> {

    /**
     * Selects the branch of invoke. Codes 0 through 26 each have a branch, and any other value,
     * including a negative one, falls through to the property-constant loader.
     */
    @JvmField
    val kind: Int
    /**
     * Its type depends on kind and is checked only when the branch that reads it casts it.
     */
    @JvmField
    val receiver: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val value: Any?

    constructor(adapter: md.a_2, initializer: AdapterInitializer, context: Context) : super(0) {
        // Kind 11 reads the adapter from receiver, the initializer from value and the context from
        // extra, so the slots are filled in that order here.
        this.kind = 11
        this.receiver = adapter
        this.value = initializer
        this.extra = context
    }

    /**
     * The three trailing strings are accepted but not stored. Only actionType, uri and jsInterface
     * are kept, which is the layout that branches 23 and 24 read.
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
     * General form: the caller chooses the kind and must supply slot objects that match the casts
     * in that kind's branch.
     */
    constructor(receiver: Any?, kind: Int, extra: Any?, value: Any?) : super(0) {
        this.kind = kind
        this.receiver = receiver
        this.extra = extra
        this.value = value
    }

    /**
     * A slot of the wrong type throws ClassCastException at the point it is cast, which in some
     * branches comes after earlier steps have already run.
     */
    override fun invoke(): Any? = when (this.kind) {
        0 -> {
            val tags = arrayOf("Notification", "Notification Action")
            val downloadReceiver = this.receiver as DownloadCompleteReceiver
            val context = this.extra as Context
            val intent = this.value as Intent
            // Any Exception from the download receiver is logged as an error event with both tags
            // attached, instead of propagating to the caller.
            try {
                DownloadCompleteReceiver.a(downloadReceiver, context, intent)
            } catch (exception: Exception) {
                val logEntry = MetrixLogger.instance.newErrorEvent()
                logEntry.throwable = exception
                val tagsCopy = tags.copyOf(2)
                java.util.Collections.addAll(logEntry.tags, *tagsCopy)
                logEntry.log()
            }
            Unit
        }
        1 -> {
            // The ca.d_2 step runs first, and value.i() is called only after it returns; an
            // exception from the first call skips the second.
            ca.d_2.a(this.receiver as ca.d_2, (this.extra as ca.f).e)
            (this.value as s_2).i()
            Unit
        }
        2 -> {
            val task = this.receiver as BasicTapsellTask
            val parameters = task.workerParams
            // A stored limit of -1, which is also the default when %max_attempts_count is absent,
            // means no cap. Otherwise the run is final when runAttemptCount + 1 reaches the limit:
            // with a limit of 3, runAttemptCount 2 gives 3 >= 3 and aborts, while runAttemptCount
            // 1 gives 2 and retries.
            if (parameters.inputData.getInt("%max_attempts_count", -1) != -1 && parameters.runAttemptCount + 1 >= parameters.inputData.getInt("%max_attempts_count", -1)) {
                Logger.warn(
                    "Task",
                    "Maximum number of attempts reached for task " + task.taskName + ", the task will be aborted"
                )
                (this.extra as TaskCallbackAction).invoke()
            } else {
                // When not at the limit, the result is logged as Retry and the completer in value
                // receives Result.retry, which asks WorkManager to run the work again.
                BasicTapsellTask.logResult(task, "Retry")
                (this.value as CompleterConfig<androidx.work.ListenableWorker.Result>).set(androidx.work.ListenableWorker.Result.retry())
            }
            Unit
        }
        3 -> {
            // The callback in value is unregistered only while the flag in receiver is true. When
            // the flag is false, this branch does nothing.
            if ((this.receiver as Ref.BooleanRef).element) {
                w_2.get().debug(o_2.a, "NetworkRequestConstraintController unregister callback")
                (this.extra as ConnectivityManager).unregisterNetworkCallback(this.value as d3.d_2)
            }
            Unit
        }
        4 -> {
            val lock = j_2.b
            val callbackKey = this.receiver as ag.e_2
            val connectivityManager = this.extra as ConnectivityManager
            val sharedCallback = this.value as j_2
            // The removal and the empty check both run under the lock j_2.b, so no other holder of
            // that lock can add a key between them.
            synchronized(lock) {
                val callbacks = j_2.c
                callbacks.remove(callbackKey)
                // The shared system callback is unregistered only when the last key has left the
                // set. At that point j_2.d is cleared and j_2.e is reset, so the shared state
                // reads as unregistered.
                if (callbacks.isEmpty()) {
                    w_2.get().debug(o_2.a, "NetworkRequestConstraintController unregister shared callback")
                    connectivityManager.unregisterNetworkCallback(sharedCallback)
                    j_2.d = null
                    j_2.e = false
                }
            }
            Unit
        }
        5 -> {
            val task = this.receiver as MetrixTask
            val parameters = task.b
            // This uses the same attempt rule as kind 2: a limit of -1 means no cap, and
            // parameters.c + 1 reaching the limit calls task.d() and then the abort action in
            // extra.
            if (parameters.b.b("%max_attempts_count") != -1 && parameters.c + 1 >= parameters.b.b("%max_attempts_count")) {
                task.d()
                (this.extra as ea.a_2).invoke()
            } else {
                // Below the limit, the task logs Retry and hands Result.retry to the completer in
                // value.
                MetrixTask.c(task, "Retry")
                (this.value as n.i_2).a(androidx.work.ListenableWorker.Result.retry())
            }
            Unit
        }
        6 -> {
            if ((this.receiver as Ref.BooleanRef).element) {
                val attribution = this.extra as ir.dorravo.attribution.j_2
                val deeplink = this.value as Uri
                val context = attribution.d
                val intent = Intent("android.intent.action.VIEW", deeplink)
                intent.setFlags(268435456)
                // Restricting the intent to the app's own package means only this app's components
                // can receive the deferred deeplink.
                intent.setPackage(context.getPackageName())
                val packageManager: PackageManager = context.getPackageManager()
                // The activity is started only when t1_2.A returns a non-empty list for this
                // package manager and intent. With an empty list, only a warning is logged and
                // startActivity is never called.
                if (t1_2.A(packageManager, intent).size > 0) {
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
            // When m_2.d accepts the throwable, it is reported as a MetrixUnhandledException
            // tagged with the thread name, and the previous handler is not called.
            if (m_2.d(throwable)) {
                val name = thread.getName()
                val logger = MetrixLogger.instance
                val exception = MetrixUnhandledException(throwable)
                val pairs = arrayOf(Pair("Thread", name))
                logger.reportUnhandledException(exception, *pairs)
            } else {
                // The crash message is queued only when r9.f.b finds a component for y9.a_2 and a
                // MessageSender is available. If either is missing, the step is skipped.
                if ((r9.f.b(y9.a_2::class.java)) != null) {
                    val messageSender = MessageSender_Provider.get()
                    if (messageSender != null) {
                        messageSender.a.a(AppCrash(), u9.c_2.WHENEVER, false)
                    }
                }
                // The previous handler in value may be null, and in that case nothing else is
                // called for this throwable here.
                val previousHandler = this.value as Thread.UncaughtExceptionHandler?
                previousHandler?.uncaughtException(thread, throwable)
            }
            Unit
        }
        8 -> {
            val listeners = (this.receiver as ir.dorravo.lifecycle.c_2).b
            val activity = this.extra as Activity
            val savedState = this.value as Bundle?
            for (listener in listeners as ArrayList<ir.dorravo.lifecycle.a_2>) {
                listener.onActivityCreated(activity, savedState)
            }
            Unit
        }
        9 -> {
            val content = this.value as InAppMessageContent
            try {
                val controller = this.receiver as q_2
                val activity = this.extra as Activity
                val messageText = content.a
                val messageFlag = content.b()
                val logTag = q_2.m
                controller.d(activity, messageText, messageFlag)
            } catch (exception: Exception) {
                // Only an exception whose message contains "No WebView installed" is swallowed and
                // logged. Any other exception, including one with a null message, is rethrown to
                // the caller.
                if (exception.message == null) {
                    throw exception
                }
                val message = exception.message!!
                if (!message.contains("No WebView installed")) {
                    throw exception
                }
                MetrixLogger.instance.errorWithCause(q_2.m, "Error setting up WebView: ", exception)
            }
            Unit
        }
        // Returns the initializer constant that the Java property initializer evaluator computes
        // for the field and descriptor, instead of Unit.
        10 -> {
            (this.receiver as LazyJavaScope).c.components.getJavaPropertyInitializerEvaluator()
                .getInitializerConstant(this.extra as JavaField, this.value as JavaPropertyDescriptor)
        }
        11 -> {
            val adapter = this.receiver as md.a_2
            // s0_2.g is created with l_2(15) the first time this branch finds it null, and later
            // runs reuse that instance.
            if (s0_2.g == null) {
                s0_2.g = l_2(15)
            }
            val instance = s0_2.g
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            // An init task is built from the adapter, initializer and context and handed to b on
            // the holder's b field.
            val initTask = od.a_2(adapter, this.value as AdapterInitializer, this.extra as Context)
            (instance.b as kd.b_2).b(initTask)
            Unit
        }
        12 -> {
            (this.receiver as AdMediator).fetchAd(this.extra as AdSession, this.value as Activity)
            Unit
        }
        13 -> {
            val activity = this.receiver as Activity
            val wrapper = r0_2(jc.a_2(activity, null, 0, 0), 17)
            val holder = la.j_2(wrapper)
            val adapter = this.extra as md.a_2
            val id = this.value as String
            e0_2.b(o0_2(adapter, id, holder, activity, 9))
            Unit
        }
        14 -> {
            val message = this.value as String
            try {
                // The receiver cast serves only as a type check. Any Exception thrown in this
                // block, including a failed cast, is wrapped with the message into kf.a_2 and
                // posted through e0_2.b instead of propagating.
                this.receiver as UnityGateway
                UnityPlayer.UnitySendMessage("TapsellMediationGameObject", this.extra as String, message)
            } catch (exception: Exception) {
                e0_2.b(kf.a_2(exception, 12, message))
            }
            Unit
        }
        15 -> {
            // The waterfall is looked up under the string key in extra. When no entry exists for
            // that key, the callback in value is never called.
            val waterfall = ((this.receiver as y_2).h as k0_2).get(this.extra as String) as Waterfall?
            if (waterfall != null) {
                (this.value as gc.n_2).b(waterfall)
            }
            Unit
        }
        16 -> {
            val reporter = this.receiver as y_2
            // The event is sent only when the config returned by te.y_2.n is not disabled.
            // request_params is always sent as the literal {}.
            if (!te.y_2.n(reporter.g as cd.d_2).isDisabled()) {
                val sender = reporter.e as fd.e_2
                val eventType = od.i_2.s
                val zoneId = this.extra as String
                val requestId = this.value as String
                val pairs = arrayOf(
                    Pair("zone_id", zoneId),
                    Pair("request_id", requestId),
                    Pair("request_params", "{}")
                )
                fd.e_2.c(sender, eventType, zoneId, m_2.F(*pairs), null, 8)
            }
            Unit
        }
        17 -> {
            val callback = this.extra as TokenCallback
            val tokenStore = this.value as FcmTokenStorage
            // getResult throws if the task has not completed successfully, so this branch must run
            // only after a successful completion. A null token is reported to callback.d as an
            // FcmTokenException.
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
                // When the tokens are the same, nothing is stored, and the callback receives the
                // status currently held in tokenStore.c.
                val stateHolder = tokenStore.c
                callback.c(stateHolder.get() as SyncStatus)
            }
            Unit
        }
        18 -> {
            (this.receiver as xc.l_2).f_2.put(this.extra as String, this.value as ic.a_2)
            Unit
        }
        19 -> {
            val clickInfoJson = this.extra as String
            // The click info is posted through e0_2.b before parsing, so it is dispatched even if
            // the JSON below turns out to be invalid.
            e0_2.b(kc.d_2(this.value as String, clickInfoJson, 5))
            val handler = this.receiver as BillboardJsInterface
            val onClick = handler.dispatcher
            // Malformed JSON makes fromJson throw, and a null result raises TapsellException
            // carrying the raw JSON. Only a parsed object reaches the dispatcher.
            val clickInfo = (handler.lazyTarget.value as JsonAdapter<*>).fromJson(clickInfoJson) as vc.b_2?
                ?: throw TapsellException("Invalid value was received in webview ad on click info: ".plus(clickInfoJson))
            onClick.invoke(clickInfo)
            Unit
        }
        20 -> {
            ir.tapsell.mediation.billboard.ad.callback.a_2.a(
                this.receiver as ir.tapsell.mediation.billboard.ad.callback.a_2,
                (this.extra as i1_2).a,
                this.value as Callback.Custom
            )
            Unit
        }
        21 -> {
            val listener = this.value as mc.n_2
            val manager = this.receiver as BillboardInterstitialAdapter
            val container = manager.c
            val key = this.extra as String
            val cache = container.c as h3.e_2
            // The pending entry is removed as it is looked up, so each key can be shown once. A
            // second run for the same key takes the else path.
            val pending = (cache.c as LinkedHashMap<String, i1_2>).remove(key)
            if (pending != null) {
                // The pending entry is bound into a new full-size FrameLayout created on the
                // container's context.
                val layout = FrameLayout(container.b as Context)
                layout.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                val viewBinder = container.d as xc.k_2
                viewBinder.d(key, pending, layout)
                val callbackRegistry = container.e as xc.d_2
                callbackRegistry.c(key)
                // The listener is registered for the key before the invoker is stored under the
                // same key in callbacks.t.
                val registry = manager.d
                registry.b(key, listener)
                val callbacks = registry.a as xc.d_2
                val callbackInvoker = kc.t_2(listener, 3)
                h3.f.L(callbacks.t, key, callbackInvoker)
            } else {
                // With no pending entry for the key, s1_2 wrapping the listener is posted instead.
                e0_2.b(s1_2(listener, 2))
            }
            Unit
        }
        22 -> {
            (this.receiver as j2_2).f_2.put(this.extra as String, (this.value as la.j_2).b as jc.a_2)
            Unit
        }
        // The click is logged with its action type and URI. Then logEvent is called on the element
        // captured by the interface's listener, using that listener's captured context.
        23 -> {
            val logger = Logger
            val actionType = this.receiver as String
            val uri = this.extra as String
            val pairs = arrayOf(Pair("ActionType", actionType), Pair("URI", uri))
            logger.info("Billboard", "Webview ad was clicked.", *pairs)
            val target = (this.value as JsInterface).listener
            val clickHandler = target.capturedArg as WebviewElement
            clickHandler.logEvent(target.capturedOwner as Context)
            Unit
        }
        // This follows the same steps as kind 23, but reads the element and context from the
        // playable bridge's launcher.
        24 -> {
            val logger = Logger
            val actionType = this.receiver as String
            val uri = this.extra as String
            val pairs = arrayOf(Pair("ActionType", actionType), Pair("URI", uri))
            logger.info("Billboard", "Webview ad was clicked.", *pairs)
            val target = (this.value as PlayableJsBridge).launcher
            val clickHandler = target.capturedArg as PlayableAdView
            clickHandler.logEvent(target.capturedOwner as Context)
            Unit
        }
        // This follows the same flow as kind 21, but the invoker is also stored under the key in
        // callbacks.q, and f2_2 is posted when the key has no pending entry.
        25 -> {
            val listener = this.value as p_2
            val manager = this.receiver as f4_2
            val container = manager.c
            val key = this.extra as String
            val cache = container.c as h3.e_2
            val pending = (cache.c as LinkedHashMap<String, i1_2>).remove(key)
            if (pending != null) {
                val layout = FrameLayout(container.b as Context)
                layout.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
                val viewBinder = container.d as xc.k_2
                viewBinder.d(key, pending, layout)
                val callbackRegistry = container.e as xc.d_2
                callbackRegistry.c(key)
                val registry = manager.d
                val callbacks = registry.a as xc.d_2
                registry.b(key, listener)
                val callbackInvoker = kc.t_2(listener, 3)
                h3.f.L(callbacks.t, key, callbackInvoker)
                val secondInvoker = f2_2(listener, 1)
                h3.f.L(callbacks.q, key, secondInvoker)
            } else {
                e0_2.b(f2_2(listener, 2))
            }
            Unit
        }
        26 -> {
            val source = this.receiver as rf_2
            val webView = ExtendedWebView(Objects.requireNonNull(this.extra as Context))
            webView.setLayoutParams(FrameLayout.LayoutParams(-1, -1, 17))
            webView.getSettings().setJavaScriptEnabled(true)
            webView.setWebChromeClient(ConsoleLogChromeClient())
            // The cache is cleared before loading, so this view does not reuse cached content from
            // earlier loads.
            webView.clearCache(true)
            webView.getSettings().setMixedContentMode(0)
            // Clicks, long clicks and the enabled state are switched off, and the l3.a_2 and m3
            // listeners are installed. Touch input goes to WebViewTouchListener.
            webView.setClickable(false)
            webView.setEnabled(false)
            webView.setLongClickable(false)
            webView.setOnLongClickListener(l3.a_2(1))
            webView.setOnClickListener(m3(1))
            webView.setOnTouchListener(WebViewTouchListener(webView))
            webView.setVerticalScrollBarEnabled(false)
            webView.setHorizontalScrollBarEnabled(false)
            // The JavaScript interface is added under its own name only when source.b is set.
            // Otherwise the page gets no bridge object.
            val jsInterface = source.b as NamedJsInterface?
            if (jsInterface != null) {
                webView.addJavascriptInterface(jsInterface, jsInterface.getName())
            }
            val primaryCallback = source.i as LoadStateCallback
            val secondaryCallback = source.j as LoadStateCallback
            // AdWebViewClient takes source.j before source.i, so the two callbacks are passed in
            // that order.
            webView.setWebViewClient(AdWebViewClient(webView, secondaryCallback, primaryCallback))
            // Visibility is set from source.f before loadUrl, so the view already has its starting
            // state when the page begins loading.
            webView.setVisibility((source.f as Visibility2).toViewVisibility())
            webView.loadUrl(this.value as String)
            Unit
        }
        else -> {
            // Any unmatched kind loads the compile-time constant of a deserialized property
            // through the annotation and constant loader. The !! on returnType throws if the
            // descriptor has no return type.
            val deserializer = this.receiver as MemberDeserializer
            val container = deserializer.asProtoContainer(deserializer.c.containingDeclaration)
            val annotationAndConstantLoader: AnnotationAndConstantLoader<*, *> = deserializer.c.components
                .annotationAndConstantLoader
            val proto = this.extra as ProtoBuf.Property
            val returnType: KotlinType = (this.value as DeserializedPropertyDescriptor).returnType!!
            annotationAndConstantLoader.loadPropertyConstant(container, proto, returnType) as ConstantValue<*>
        }
    }
}
