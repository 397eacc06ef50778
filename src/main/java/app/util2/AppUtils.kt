/*
 * Collects static helpers for the ad and billboard code in one companion, exposed to Java through
 * @JvmStatic and @JvmField. Several companion fields hold process-wide objects:
 * getBillboardComponent and createEnvironment build their object graphs on the first call, store
 * them in these fields, and return the stored instances afterwards. isVisibleOnScreen keeps the
 * measured screen size in screenWidth and screenHeight. kTypeToJavaType, toJavaType and
 * createParameterizedType call one another recursively to turn a Kotlin KType into a
 * java.lang.reflect.Type. The remaining helpers stand alone: reflection type comparison, coroutine
 * intrinsics wrappers, an OkHttp suspend wrapper, RxJava error and scheduler routing, URI
 * launching and billboard view animations.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(ExperimentalStdlibApi::class)

package app.util2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import billboard.BillboardActionHandler as ActionManager
import app.ads.actions.AdapterLookupAction as LazyFactory
import app.advertising.ActionInput
import androidx.work.BackoffPolicy as Listener
import androidx.datastore.preferences.protobuf.ByteString
import rxutil.AdLog as RxSubscriber
import billboard.EasingType
import billboard.JsonMapAdapter
import billboard.NativeAdLoader
import billboard.RenderProperty
import billboard.RepeatMode
import billboard.WorkHandler
import billboard.WorkSource
import billboard.AdRegistry as BridgeRegistry
import app.adapter.UnityBridge
import com.google.android.gms.internal.measurement.ab_2
import io.reactivex.rxjava3.exceptions.UndeliverableException
import com.squareup.moshi.JsonQualifier
import format.StringFormatter
import app.tasks.ActivityState
import app.tasks.ConfigStore
import app.tasks.PreferenceStore
import app.tasks.ServiceLocator
import kotlin.reflect.jvm.internal.impl.types.SimpleType as ClassWrapper
import app.dispatch2.AdCallbackAdapter
import billboard.BillboardController
import app.dispatch2.Dispatcher2
import app.dispatch2.TaskDispatcher
import io.reactivex.rxjava3.core.Observable as FlowSource
import lambdas.ResolverCallback as CancellationFuture
import lambdas.CompleterFuture
import lambdas.CompleterConfig as FutureCompleter
import checks.Guard
import com.squareup.moshi.internal.Util.ParameterizedTypeImpl as JsonType
import com.squareup.moshi.internal.Util as JsonUtil
import logging.AdLog
import logging.Logger as MediationLogger
import app.advertising.Duration
import androidx.work.impl.OperationImpl as Operation
import action.Action as Action2
import kotlin.reflect.KType as KTypeImpl
import kotlin.reflect.KTypeParameter as KTypeParameterImpl
import kotlin.reflect.GenericArrayTypeImpl
import kotlin.reflect.ParameterizedTypeImpl
import kotlin.reflect.TypeVariableImpl
import kotlin.reflect.WildcardTypeImpl
import result.ActionResult
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import java.util.Objects
import io.reactivex.rxjava3.internal.util.ExceptionHelper
import app.util.SdkUtils
import signals.Signal
import state.SubscriptionState
import android.view.animation.Transformation as Transform
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as AsyncCallback
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType as WrappedClassId

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation.Fade
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation.Rotation
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation.Scale
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation.Translation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationConfig
import ir.tapsell.sdk.ShowAdRunnable

import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Executor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.Java8ParameterNamesLoader

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.ResponseBody

/**
 * Subclasses must implement getClassifier and applyTransform. The other hooks default to null,
 * except getDefaultType, which defaults to -1.
 */
abstract class AppUtils {
    open fun getDescription(): String? = null
    open fun getDefaultType(): Int = -1
    abstract fun getClassifier(): KClass<*>
    open fun getAdConfig(): Duration? = null
    open fun getListener(): Listener? = null
    /**
     * cx and cy are passed through to the subclass together with the transform to modify.
     */
    abstract fun applyTransform(transform: Transform, cx: Float, cy: Float)

    companion object {

        // Held here as a shared slot for a parameter-names cache. Nothing in this file reads or
        // writes it.
        @JvmField
        var parameterNamesCache: Java8ParameterNamesLoader.Cache? = null

        // Zero means the width has not been measured yet. isVisibleOnScreen fills it on first use
        // and reuses it afterwards.
        @JvmField
        var screenWidth = 0
        // Zero means not yet measured. It is filled together with screenWidth and checked with it.
        @JvmField
        var screenHeight = 0

        @JvmField
        var bridgeRegistry: BridgeRegistry? = null
        @JvmField
        var unityAdapter: UnityBridge? = null
        @JvmField
        var requestRegistry: actions.RequestStateStore? = null
        @JvmField
        var waterfallFetcher: app.dispatch2.WaterfallFetcher? = null
        @JvmField
        var actionManager: ActionManager? = null
        @JvmField
        var billboardController: BillboardController? = null
        @JvmField
        var appContext: Context? = null
        @JvmField
        var taskDispatcher: TaskDispatcher? = null
        @JvmField
        var workHandler: WorkHandler? = null
        @JvmField
        var workSource: WorkSource? = null
        // Null until getBillboardComponent builds it; every later call returns this same instance.
        @JvmField
        var billboardComponent: ab_2? = null
        @JvmField
        var actionInput: ActionInput? = null
        @JvmField
        var nativeAdapter: NativeAdLoader? = null
        @JvmField
        var adCallbackAdapter: AdCallbackAdapter? = null
        // Null until createEnvironment builds it; every later call returns this same instance.
        @JvmField
        var billboardRepository: Dispatcher2? = null

        // Returns an immutable one-element list; a null element is allowed and stored as is.
        @JvmStatic
        fun singletonList(element: Any?): List<Any?> = Collections.singletonList(element)

        // Builds the parameterized type with no owner type. At least one type argument is
        // required; an empty vararg goes to Guard.fail with the owner in the message.
        @JvmStatic
        fun newParameterizedType(owner: Class<*>, vararg typeArgs: Type): JsonType = if (typeArgs.isNotEmpty()) {
            JsonType(null, owner, *typeArgs)
        } else {
            Guard.fail("Missing type arguments for $owner")
        }

        // A null error is replaced by a NullPointerException. OnErrorNotImplemented, IllegalState,
        // NullPointer, IllegalArgument and Composite exceptions are delivered as they are; any
        // other throwable is wrapped in UndeliverableException. The result is printed, then handed
        // to the current thread's uncaught-exception handler, which can end the process.
        @JvmStatic
        fun deliverError(error: Throwable?) {
            val ex = error ?: NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
            val d = if ((ex is OnErrorNotImplementedException) || (ex is IllegalStateException)
                || (ex is NullPointerException) || (ex is IllegalArgumentException)
                || (ex is CompositeException)
            ) ex else UndeliverableException(ex)
            d.printStackTrace()
            with(Thread.currentThread()) { uncaughtExceptionHandler.uncaughtException(this, d) }
        }

        @JvmStatic
        fun getBillboardComponent(): ab_2 {
            if (billboardComponent == null) {
                val fetchService = (SdkUtils.coreComponent as ServiceLocator).getFetchService()
                val billboardManager = SdkUtils.getBillboardManager()
                // The "billboard-config" JsonMapAdapter lives in StringFormatter.configStore, so
                // it is created only if no earlier caller has already set it, and then shared.
                if (StringFormatter.configStore == null) {
                    val preferenceStore = (SdkUtils.coreComponent as ServiceLocator).createPreferenceStore()
                    val configMoshi = (SdkUtils.coreComponent as ServiceLocator).getMoshi()
                    StringFormatter.configStore = JsonMapAdapter("billboard-config", preferenceStore, configMoshi)
                }
                val configStore = StringFormatter.configStore!!
                val moshi = (SdkUtils.coreComponent as ServiceLocator).getMoshi()
                val sharedPreferences = (SdkUtils.coreComponent as ServiceLocator).createPreferenceStore()
                // Fills the members in this order from the values gathered above. The callback
                // reports are loaded from the "billboard-callback-reports" preference entry as
                // UrlCallbackReport items, and a new Signal is attached.
                billboardComponent = ab_2().also {
                    it.a = fetchService
                    it.b = billboardManager
                    it.c = configStore
                    // The lazy delegate defers building the LazyFactory product until it is first
                    // read.
                    it.d = lazy(LazyFactory(moshi, 2))
                    it.e = PreferenceStore.getPersistedList(sharedPreferences, "billboard-callback-reports", UrlCallbackReport::class.java)
                    it.f_2 = Signal()
                }
            }
            return billboardComponent!!
        }

        /** The billboard repository, made once: the environment the billboard's ad loaders request ads through. */
        @JvmStatic
        fun createEnvironment(): Dispatcher2 {
            // Builds the dependency chain WorkSource → WorkHandler → TaskDispatcher → Dispatcher2
            // from the inside out. Any link already present in its companion field is reused
            // rather than replaced.
            if (billboardRepository == null) {
                val manager = SdkUtils.getBillboardManager()
                if (taskDispatcher == null) {
                    if (workHandler == null) {
                        if (workSource == null) {
                            workSource = WorkSource()
                        }
                        // WorkHandler gets the shared workSource and 0 as its second argument.
                        workHandler = WorkHandler(workSource!!, 0)
                    }
                    taskDispatcher = TaskDispatcher(workHandler!!)
                }
                billboardRepository = Dispatcher2(manager, taskDispatcher!!)
            }
            return billboardRepository!!
        }

        /** Executes the call and completes with the response body, or with a failure for errors and unsuccessful responses. */
        @JvmStatic
        @JvmName("awaitCall")
        suspend fun Call.awaitCall(): Result<ResponseBody> = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancel() }
            val response = try {
                // execute() blocks the calling thread until the response headers arrive, so this
                // must not run on the main thread.
                execute()
            } catch (e: Throwable) {
                // A network failure or a cancellation resumes with a failure instead of throwing,
                // so callers always receive a Result.
                continuation.resume(Result.failure(e))
                return@suspendCancellableCoroutine
            }
            val body = response.body
            when {
                // Only non-2xx responses are closed here. On success the caller owns the body and
                // must close it.
                !response.isSuccessful -> {
                    response.close()
                    continuation.resume(Result.failure(IOException("unsuccessful response code: ${response.code}")))
                }
                // With a null body nothing is open to read, so the response is not closed on this
                // branch.
                body == null -> continuation.resume(Result.failure(IOException("response body is null")))
                else -> continuation.resume(Result.success(body)) { response.close() }
            }
        }

        @JvmStatic
        fun toCafeBazaarUri(rawUri: String): String {
            return if (rawUri.contains("id=")) {
                val packageName = rawUri.substring(rawUri.indexOf("id=") + 3)
                "https://cafebazaar.ir/app/$packageName/"
            } else {
                rawUri
            }
        }

        @JvmStatic
        fun openUri(ctx: Context, uriString: String) {
            try {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                // Starting an activity from a non-Activity context, such as an application
                // context, requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
                if (ctx !is Activity) {
                    i.flags = i.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                ctx.startActivity(i)
            } catch (e: Exception) {
                AdLog.log("Can't start cta uri.")
                try {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(toCafeBazaarUri(uriString)))
                    if (ctx !is Activity) {
                        i.flags = i.flags or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    ctx.startActivity(i)
                } catch (ex: Exception) {
                    AdLog.log("No browser found!")
                }
            }
        }

        @JvmStatic
        fun animateView(view: View, animations: List<Animation>) {
            val animators = mutableListOf<ObjectAnimator>()

            animations.forEach { animation ->
                when (animation) {
                    is Rotation -> {
                        // Pivots are fractions of the view's current size. For example, pivotX 0.5
                        // on a 200 px wide view gives pivotX 100. An unmeasured view has width 0,
                        // so its pivot becomes 0. A later Rotation or Scale in the list overwrites
                        // the pivot set by an earlier one.
                        animation.pivotX.times(view.width).let { view.pivotX = it }
                        animation.pivotY.times(view.height).let { view.pivotY = it }
                        // The values are keyframes in degrees. For example, [0, 360] turns the
                        // view through one full rotation.
                        animation.values.takeIf { it.isNotEmpty() }?.let { rotations ->
                            ObjectAnimator.ofFloat(view, RenderProperty.ROTATION.value, *rotations.toFloatArray()).apply {
                                applyAnimationConfig(this, animation.config)
                                animators.add(this)
                            }
                        }
                    }
                    is Scale -> {
                        animation.pivotX.times(view.width).let { view.pivotX = it }
                        animation.pivotY.times(view.height).let { view.pivotY = it }

                        // X and Y scale get separate animators, and each has its own empty check.
                        // A Scale with only Y values therefore animates only scaleY.
                        animation.valuesOfX.takeIf { it.isNotEmpty() }?.let { scalesX ->
                            ObjectAnimator.ofFloat(view, RenderProperty.SCALE_X.value, *scalesX.toFloatArray()).apply {
                                applyAnimationConfig(this, animation.config)
                                animators.add(this)
                            }
                        }

                        animation.valuesOfY.takeIf { it.isNotEmpty() }?.let { scalesY ->
                            ObjectAnimator.ofFloat(view, RenderProperty.SCALE_Y.value, *scalesY.toFloatArray()).apply {
                                applyAnimationConfig(this, animation.config)
                                animators.add(this)
                            }
                        }
                    }
                    is Translation -> {
                        // Translation does not touch the pivot, since moving the view does not
                        // depend on it.
                        animation.valuesOfX.takeIf { it.isNotEmpty() }?.let { translationsX ->
                            ObjectAnimator.ofFloat(view, RenderProperty.TRANSLATION_X.value, *translationsX.toFloatArray()).apply {
                                applyAnimationConfig(this, animation.config)
                                animators.add(this)
                            }
                        }

                        animation.valuesOfY.takeIf { it.isNotEmpty() }?.let { translationsY ->
                            ObjectAnimator.ofFloat(view, RenderProperty.TRANSLATION_Y.value, *translationsY.toFloatArray()).apply {
                                applyAnimationConfig(this, animation.config)
                                animators.add(this)
                            }
                        }
                    }
                    is Fade -> {
                        animation.values.takeIf { it.isNotEmpty() }?.let { alphaValues ->
                            ObjectAnimator.ofFloat(view, RenderProperty.ALPHA.value, *alphaValues.toFloatArray()).apply {
                                applyAnimationConfig(this, animation.config)
                                animators.add(this)
                            }
                        }
                    }
                }
            }

            // The empty check stops an empty AnimatorSet from being started.
            if (animators.isEmpty()) {
                MediationLogger.instance.warn("Billboard", "Animator", "No valid animators found for the given animations.")
                return
            }

            AnimatorSet().apply {
                // All animators start together. Each one keeps its own duration, repeat and
                // interpolator from its config.
                playTogether(animators as Collection<android.animation.Animator>)
                start()
            }
        }

        @JvmStatic
        fun applyAnimationConfig(animator: ObjectAnimator, config: AnimationConfig) {
            animator.duration = config.duration.amount
            // ValueAnimator counts repeats after the first play. For example, repeatCount 3 with
            // REVERSE plays forward, back, forward, back: four runs in all.
            animator.repeatCount = config.repeatCount
            animator.repeatMode = when (config.repeatMode) {
                // INFINITE overrides the configured count with ValueAnimator.INFINITE and restarts
                // from the first value each time.
                RepeatMode.INFINITE -> {
                    animator.repeatCount = ValueAnimator.INFINITE
                    ValueAnimator.RESTART
                }
                RepeatMode.RESTART -> ValueAnimator.RESTART
                RepeatMode.REVERSE -> ValueAnimator.REVERSE
            }
            animator.interpolator = when (config.interpolator) {
                EasingType.LINEAR -> LinearInterpolator()
                EasingType.ACCELERATE -> AccelerateInterpolator()
                EasingType.DECELERATE -> DecelerateInterpolator()
                EasingType.ACCELERATE_DECELERATE -> AccelerateDecelerateInterpolator()
                EasingType.BOUNCE -> BounceInterpolator()
                EasingType.OVERSHOOT -> OvershootInterpolator()
                EasingType.ANTICIPATE -> AnticipateInterpolator()
                EasingType.ANTICIPATE_OVERSHOOT -> AnticipateOvershootInterpolator()
                // CycleInterpolator(1f) runs one full sine cycle over the duration.
                EasingType.CYCLE -> CycleInterpolator(1f)
            }
        }

        @JvmStatic
        fun isVisibleOnScreen(view: View, context: Context?): Boolean {
            val array = intArrayOf(-1, -1)
            view.getLocationOnScreen(array)

            // For example, a view at x = -50 with width 40 ends at -10, so it is fully off the
            // left edge and the method returns false.
            if (array[0] + view.width < 0 || array[1] + view.height < 0) {
                return false
            }
            // The screen size is measured once and cached
            if (screenWidth == 0 || screenHeight == 0) {
                // Without a context or a window service the screen cannot be measured, so the view
                // is reported as not visible.
                if (null == context || null == context.getSystemService(Context.WINDOW_SERVICE)) {
                    return false
                }
                try {
                    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = windowManager.defaultDisplay
                    val size = Point()
                    display.getSize(size)
                    screenWidth = size.x
                    screenHeight = size.y
                } catch (e: Exception) {
                    // If measuring fails, the size stays 0. The next call then tries again, and
                    // this call compares against 0.
                    AdLog.log(e.message)
                }
            }
            // Only the top-left corner is checked, so a view that starts on screen counts as
            // visible even if it extends past the edge.
            return array[0] <= screenWidth && array[1] <= screenHeight
        }

        @JvmStatic
        fun startUninterceptedOrReturn(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>): Any? =
            block.startCoroutineUninterceptedOrReturn(receiver, completion)

        @JvmStatic
        fun createRequestProcessor(inputProducer: Action2, actionInput: action.ActionContext): ActionResult {
            val processorBinder = Callable { inputProducer.execute(actionInput) }
            return ActionResult(processorBinder, 1)
        }

        @JvmStatic
        fun typeToString(type: Type): String {
            return if (type is Class<*>) {
                if (type.isArray) {
                    // generateSequence stops when componentType returns null, that is, at the
                    // first class that is not an array.
                    val unwrap = generateSequence(type) { it.componentType }
                    unwrap.last().name + "[]".repeat(unwrap.count() - 1)
                } else {
                    type.name
                }
            } else {
                type.toString()
            }
        }

        @JvmStatic
        fun markDone(state: SubscriptionState): SubscriptionState {
            state.release()
            state.done = true
            return if (state.count > 0) state else SubscriptionState.EMPTY
        }

        @JvmStatic
        fun callScheduler(schedulerCall: Callable<*>): Scheduler {
            try {
                val scheduler = schedulerCall.call()
                // A null scheduler is rejected. That rejection and any failure from call() are
                // both rethrown through ExceptionHelper.wrapOrThrow.
                Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null")
                // The cast checks that the Callable actually produced a Scheduler; anything else
                // throws ClassCastException, which the catch below also wraps.
                return scheduler as Scheduler
            } catch (ex: Throwable) {
                throw ExceptionHelper.wrapOrThrow(ex)
            }
        }

        @JvmStatic
        fun getCollectionElementType(listType: Type): Type {
            if (Collection::class.java.isAssignableFrom(Collection::class.java)) {
                var listOfSuper = JsonUtil.resolve(
                    listType,
                    Collection::class.java,
                    JsonUtil.getGenericSupertype(listType, Collection::class.java, Collection::class.java)
                )
                // A wildcard such as ? extends List<T> is replaced by its first upper bound before
                // the type arguments are read.
                if (listOfSuper is WildcardType) {
                    listOfSuper = listOfSuper.upperBounds[0]
                }
                return if (listOfSuper is ParameterizedType) listOfSuper.actualTypeArguments[0] else Any::class.java
            }
            return Guard.unreachable()
        }

        @JvmStatic
        fun kTypeToJavaType(kType: KType, arrayAllowed: Boolean): Type {
            kType as KTypeImpl
            val classifier = kType.classifier as KClassifier

            if (classifier is KTypeParameterImpl) {
                return TypeVariableImpl(classifier)
            }

            // Only classes and type parameters can be converted; any other classifier throws.
            if (classifier !is KClass<*>) throw UnsupportedOperationException("Unsupported type classifier: $kType")

            val javaClass: Class<*> = if (arrayAllowed) classifier.getWrapperClass() else classifier.getJavaClass()
            var result: Type = javaClass

            val arguments = kType.arguments as List<KTypeProjection>
            if (arguments.isNotEmpty()) {
                // For example, List<String> becomes a ParameterizedType of List with String.
                // Arrays skip this branch because Java models their arguments as a component type
                // instead.
                if (!javaClass.isArray) {
                    return createParameterizedType(javaClass, arguments)
                }
                // Primitive arrays such as IntArray map directly to int[], so their type argument
                // is not used.
                if (!javaClass.componentType.isPrimitive) {
                    val typeProjection = arguments.singleOrNull() ?: Guard.failWith(kType, "kotlin.Array must have exactly one type argument: ")
                    val variance = typeProjection.variance
                    val type = typeProjection.type
                    // A missing or contravariant element type leaves the plain array class
                    if (variance != null && variance != KVariance.IN) {
                        // The element is converted with arrayAllowed false. For example,
                        // Array<List<String>> yields the non-class List<String> and becomes
                        // GenericArrayType List<String>[]. Array<String> yields the class String
                        // and keeps String[].
                        val javaType: Type = kTypeToJavaType(type!!, false)
                        if (javaType !is Class<*>) {
                            result = GenericArrayTypeImpl(javaType)
                        }
                    }
                }
            }

            return result
        }

        @JvmStatic
        fun createCoroutine(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> =
            block.createCoroutineUnintercepted(receiver, completion)

        @JvmStatic
        fun createParameterizedType(klass: Class<*>, arguments: List<KTypeProjection>): ParameterizedTypeImpl {
            val owner = klass.declaringClass
            if (owner == null) {
                return ParameterizedTypeImpl(klass, null, arguments.map { it.toJavaType() })
            }

            return if (Modifier.isStatic(klass.modifiers)) {
                ParameterizedTypeImpl(klass, owner, arguments.map { it.toJavaType() })
            } else {
                // For example, Outer<A>.Inner<B> arrives as [B, A]. Inner has one parameter, so it
                // takes [B], and the owner is built as Outer<A> from [A].
                val javaType = klass.typeParameters.size
                ParameterizedTypeImpl(klass, createParameterizedType(owner, arguments.subList(javaType, arguments.size)), arguments.subList(0, javaType).map { it.toJavaType() })
            }
        }

        @JvmStatic
        fun typesEqual(a: Type?, b: Type?): Boolean {
            // Short-circuit when referencing the same instance
            if (a === b) {
                return true
            }
            return if (a is Class<*>) {
                if (b is GenericArrayType) typesEqual(a.componentType, b.genericComponentType)
                else a == b
            } else if (a is ParameterizedType) {
                if (b !is ParameterizedType) {
                    return false
                }
                val pa = a as ParameterizedType
                val pb = b as ParameterizedType
                // JsonType exposes its arguments directly through typeArguments; other
                // ParameterizedTypes use actualTypeArguments.
                val aTypeArguments = if (pa is JsonType) pa.typeArguments else pa.actualTypeArguments
                val bTypeArguments = if (pb is JsonType) pb.typeArguments else pb.actualTypeArguments

                // Owners are compared recursively; the raw types and type arguments are compared
                // with equals.
                return typesEqual(pa.ownerType, pb.ownerType) && pa.rawType == pb.rawType && Arrays.equals(aTypeArguments, bTypeArguments)

            } else if (a is GenericArrayType) {
                // Mirrors the Class branch so the comparison gives the same answer whichever side
                // holds the array class.
                if (b is Class<*>) typesEqual(b.componentType, a.genericComponentType)
                else if (b !is GenericArrayType) {
                    return false
                } else typesEqual(a.genericComponentType, b.genericComponentType)
            } else if (a is WildcardType) {
                if (b !is WildcardType) {
                    return false
                }
                val wa = a as WildcardType
                val wb = b as WildcardType
                // Two wildcards are equal only when both their upper and lower bound arrays match
                // element by element.
                Arrays.equals(wa.upperBounds, wb.upperBounds) && Arrays.equals(wa.lowerBounds, wb.lowerBounds)
            } else if (a is TypeVariable<*>) {
                if (b !is TypeVariable<*>) {
                    return false
                }
                val va = a as TypeVariable<*>
                val vb = b as TypeVariable<*>
                va.genericDeclaration === vb.genericDeclaration && va.name == vb.name
            } else {
                false
            }
        }

        @JvmStatic
        fun escapeBytes(bytes: ByteString): String {
            return StringBuilder(bytes.size()).apply {
                for (i in 0 until bytes.size()) {
                    val b = bytes.byteAt(i)
                    when (b.toInt()) {
                        '\n'.code -> append("\\n")
                        '\r'.code -> append("\\r")
                        '\t'.code -> append("\\t")
                        0x0b -> append("\\v") // No escape sequence for vertical tab in Java.
                        '\u0007'.code -> append("\\a")
                        '\b'.code -> append("\\b")
                        0x0C -> append("\\f")
                        '\''.code -> append("\\\'")
                        '"'.code -> append("\\\"")
                        '\\'.code -> append("\\\\")
                        else -> if (b >= '\u0020'.code.toByte() && b <= '~'.code.toByte()) {
                            append(b.toInt().toChar())
                        } else {
                            append('\\')
                            // The top two bits, the middle three bits and the low three bits each
                            // give one octal digit. For example, 0x1F gives \037, and 0xC8 gives
                            // \310.
                            append((b.toInt().ushr(6).and(0x3) + '0'.code).toChar())
                            append((b.toInt().ushr(3).and(0x7) + '0'.code).toChar())
                            append((b.toInt().and(0x7) + '0'.code).toChar())
                        }
                    }
                }
            }.toString()
        }

        /** Returns the `Annotation` type of this annotation instance. */
        @JvmStatic
        fun Annotation.annotationClassId(): KClass<*> = (this as java.lang.annotation.Annotation).annotationType().kotlin

        @JvmStatic
        fun getAppStatus(preferenceStore: ConfigStore): ActivityState {
            return when (val rawString = preferenceStore.getString("appStatus", "ACTIVE")) {
                "ACTIVE" -> ActivityState.ACTIVE
                "IN_ACTIVE" -> ActivityState.IN_ACTIVE
                else -> Guard.fail("Unknown AppStatus value: $rawString")
            }
        }

        @JvmStatic
        @JvmName("unwrapClassId")
        fun ClassWrapper.unwrapClassId(): KClass<*>? {
            return when (this) {
                is WrappedClassId -> original.unwrapClassId()
                else -> null
            }
        }

        @JvmStatic
        fun getId(preferenceStore: ConfigStore): String {
            return preferenceStore.getString("id", "YOUR_APP_ID")
        }

        @JvmStatic
        fun getNullableTimeAtMillisAnnotations(messageType: Class<*>): Set<Annotation> {
            return try {
                val field = messageType.getDeclaredField("nullableTimeAtMillisAdapter")
                // setAccessible is called before the annotations are read; it changes only this
                // Field object.
                field.isAccessible = true
                val annotations = field.declaredAnnotations
                val detected: MutableSet<Annotation> = LinkedHashSet(annotations.size)
                for (annotation in annotations) {
                    if ((annotation as java.lang.annotation.Annotation).annotationType().isAnnotationPresent(JsonQualifier::class.java)) {
                        detected.add(annotation)
                    }
                }
                Collections.unmodifiableSet(detected)
            } catch (error: NoSuchFieldException) {
                // A missing field is rethrown as IllegalArgumentException with the class name,
                // keeping the original exception as the cause.
                throw IllegalArgumentException(
                    "Could not access field nullableTimeAtMillisAdapter on class ${messageType.canonicalName}",
                    error
                )
            }
        }

        /** Returns the Java [Class] of this [KClass]. */
        @JvmStatic
        fun KClass<*>.getJavaClass(): Class<*> = java

        /** Utility to get fully wrapped Java [Class] from [KClass]. */
        @JvmStatic
        fun KClass<*>.getWrapperClass(): Class<*> {
            // For example, Int::class maps from int to java.lang.Integer. A class that is not
            // primitive, including one that is already boxed, is returned unchanged.
            val javaClass = java
            if (javaClass.isPrimitive) {
                return when (javaClass.name) {
                    "int" -> Int::class.javaObjectType
                    "double" -> Double::class.javaObjectType
                    "float" -> Float::class.javaObjectType
                    "boolean" -> Boolean::class.javaObjectType
                    "short" -> Short::class.javaObjectType
                    "byte" -> Byte::class.javaObjectType
                    "char" -> Char::class.javaObjectType
                    "long" -> Long::class.javaObjectType
                    "void" -> Void::class.java
                    else -> javaClass
                }
            } else {
                return javaClass
            }
        }

        /** Returns the primitive Java class (or null if there is none) for this [KClass]. */
        @JvmStatic
        fun KClass<*>.getPrimitiveClass(): Class<*>? {
            // The reverse of getWrapperClass. For example, java.lang.Integer gives int and
            // java.lang.Void gives void. A non-boxing class such as String gives null.
            val javaClass = java
            if (javaClass.isPrimitive) {
                return javaClass
            } else {
                return when (javaClass.name) {
                    "java.lang.Integer" -> Int::class.java
                    "java.lang.Double" -> Double::class.java
                    "java.lang.Float" -> Float::class.java
                    "java.lang.Boolean" -> Boolean::class.java
                    "java.lang.Short" -> Short::class.java
                    "java.lang.Byte" -> Byte::class.java
                    "java.lang.Character" -> Char::class.java
                    "java.lang.Long" -> Long::class.java
                    "java.lang.Void" -> Void.TYPE
                    else -> null
                }
            }
        }

        @JvmStatic
        fun KTypeProjection.toJavaType(): Type {
            val variance = this.variance ?: return WildcardTypeImpl.STAR

            val type = this.type!!

            return when (variance) {
                KVariance.INVARIANT -> kTypeToJavaType(type, true)
                KVariance.IN -> WildcardTypeImpl(null, kTypeToJavaType(type, true))
                KVariance.OUT -> WildcardTypeImpl(kTypeToJavaType(type, true), null)
            }
        }

        @JvmStatic
        fun getRawClass(type: Type?): Class<*>? = when (type) {
            is Class<*> -> type
            is ParameterizedType -> {
                type.rawType as Class<*>
            }
            is GenericArrayType -> {
                val componentClass = getRawClass(type.genericComponentType)!!
                // Creating a zero-length array is a way to obtain the array class for the
                // component class.
                java.lang.reflect.Array.newInstance(componentClass, 0).javaClass
            }
            is TypeVariable<*> -> Any::class.java
            is WildcardType -> getRawClass(type.upperBounds[0])
            else -> {
                val className = if (type == null) "null" else type.javaClass.name
                // For any other kind of type, or null, the type and its class name are passed to
                // okhttp3.a_2.h, and the method returns null.
                okhttp3.a_2.h(type, "Expected a Class, ParameterizedType, or GenericArrayType, but <", "> is of type ", className)
                null
            }
        }

        /** See [kotlin.coroutines.intrinsics.intercepted]. */
        @JvmStatic
        fun Continuation<Any?>.interceptContinuation(): Continuation<Any?> = intercepted()

        @JvmStatic
        fun subscribeToFlow(sharedFlow: FlowSource<*>, flowNames: Array<String>, closure: Function1<*, *>) {
            @Suppress("UNCHECKED_CAST")
            RxSubscriber.subscribe(sharedFlow as FlowSource<Any>, flowNames, null, closure as (Any) -> Any?)
        }

        @JvmStatic
        fun executeWithCallback(
            operation: Operation,
            tag: String,
            executor: Executor,
            block: Function0<*>
        ): Operation {
            val state = androidx.lifecycle.MutableLiveData<Any?>(androidx.work.Operation.IN_PROGRESS)
            // The completer is linked to its future and a cancellation future before anything is
            // submitted, so the runnable gets a fully wired completer.
            val completer = FutureCompleter<Any?>()
            completer.cancellationFuture = CancellationFuture()
            val future = CompleterFuture(completer)
            completer.future = future
            // The tag is the resolver class while the task is being submitted and is set to Unit
            // once execute returns without throwing.
            completer.tag = AsyncCallback::class.java
            try {
                executor.execute(ShowAdRunnable(operation, tag, block, state, completer, 2))
                completer.tag = Unit
            } catch (e: Exception) {
                // If the executor rejects the task, the future fails with that exception and the
                // state stays IN_PROGRESS.
                future.setException(e)
            }
            // The operation reports the state and future above, which the runnable completes.
            @Suppress("UNCHECKED_CAST")
            return object : Operation() {
                override fun getState() = state as androidx.lifecycle.LiveData<androidx.work.Operation.State>
                override fun getResult() = future as com.google.common.util.concurrent.ListenableFuture<androidx.work.Operation.State.SUCCESS>
            }
        }
    }
}
