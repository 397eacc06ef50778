/*
 * Bundles many unrelated deferred operations into one zero-argument callable. Each instance holds
 * a target, an integer mode and an argument, and invoke switches on the mode to cast the two
 * objects and run one piece of work. The modes cover Kotlin reflection descriptor building and
 * type refinement, WorkManager enqueueing, cancelling and constraint-listener removal, grouped
 * event batching, analytics attributes and listeners, web-view form submission, and banner or
 * interstitial ad handling. The two secondary constructors fix the mode for two ad cases. All
 * casts happen only inside invoke, so objects that do not match the mode surface only when the
 * task runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.advertising

import actions.GroupAction
import mediation.AdSourceProvider as AdAdapter
import ads.AdEventListener as InterstitialAdapter
import app.adapter.AdLoader as AdRequest
import app.adapter.BannerAdapter as AdRequestRegistry
import app.adapter.NativeAdAdapter as NativeAdBinder
import app.adapter.BannerInfo as NativeAdInfo
import app.components.AnalyticsComponent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.work.impl.WorkDatabase
import views.AdContainerView as BannerContainer
import app.callbacks.DispatchingFunction
import state.KeyedCallback as a0_2
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.ConstraintListener
import core.Components
import ads.AdEventListener as DisplayAdapter
import completion.CompletionState as AdError
import events.Event
import events.EventBatcher
import ads.AdType as AdFormat
import ir.dorravo.analytics.UserAttributesHolder_Provider
import ir.dorravo.attribution.AttributionData
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.ui.WebViewActivity
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager
import ir.tapsell.sdk.s0_2
import androidx.work.impl.Schedulers as SchedulerRunner
import androidx.work.impl.WorkManagerImpl as WorkController
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeAliasConstructorDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefinerKt
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import logging.Logger
import inapp.json.DeliveryPolicy as SendPriority
import com.squareup.moshi.Types as TypeUtils
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor.ModuleViewTypeConstructor as RefinedTypeConstructor
import app.reporting.ErrorReporter
import requests.RequestFactory
import signals.Signal as DebouncedSignal
import signals.Signal
import state.KeyedCallback
import app.advertising.Duration
import androidx.work.impl.constraints.trackers.ConstraintTracker
import app.bootstrap.AppServices as SignalMaps
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Deferred action; [mode] selects the work done on [target] and [argument].
 */
class ActionTask(val target: Any?, val mode: Int, val argument: Any?) : Lambda<Any?>(0), () -> Any? {

    /**
     * Mode 25: the registry parameter is not stored. Only the view becomes the target and the
     * container the argument.
     */
    constructor(registry: AdRequestRegistry, view: TapsellBannerView, container: BannerContainer) :
        this(view, 25, container)

    /**
     * Mode 26: the request becomes the target and the adapter the argument, the reverse of the
     * parameter order.
     */
    constructor(adapter: AdAdapter, request: AdRequest) : this(request, 26, adapter)

    /**
     * Returns the selected work's result, or Unit for modes run only for their effect. Any mode
     * not listed, including negative values, falls to the else branch, which expects the argument
     * to be an Annotations value.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                // Mode 0 is a thread check: the target is the expected thread and the argument is
                // the error thrown when invoke runs on any other thread. On the right thread it
                // does nothing.
                if (Thread.currentThread() != target as Thread) {
                    throw argument as AssertionError
                }
                Unit
            }
            1 -> {
                // Mode 1 builds the Cloneable interface descriptor. It is an abstract interface
                // under the declaration computed from the factory's module, with Any as its only
                // supertype and no source element.
                val factory = target as JvmBuiltInClassDescriptorFactory
                val containingDeclaration =
                    factory.computeContainingDeclaration.invoke(factory.moduleDescriptor) as DeclarationDescriptor
                val storageManager = argument as StorageManager
                val impl = ClassDescriptorImpl(
                    containingDeclaration, JvmBuiltInClassDescriptorFactory.CLONEABLE_NAME,
                    Modality.ABSTRACT, ClassKind.INTERFACE,
                    listOf(factory.moduleDescriptor.builtIns.anyType), SourceElement.NO_SOURCE, false,
                    storageManager
                )
                // The descriptor is given the Cloneable member scope over the same storage
                // manager, no constructors and no primary constructor, before it is returned.
                impl.initialize(CloneableClassScope(storageManager, impl), emptySet(), null)
                impl
            }
            2 -> {
                val builtIns = target as JvmBuiltIns
                // Mode 2 builds a customizer for the built-ins module. Its settings come from the
                // lambda over a dispatching function, so they are computed when the customizer
                // calls it, not here.
                JvmBuiltInsCustomizer(builtIns.builtInsModule, argument as StorageManager) { DispatchingFunction(builtIns, 2).invoke() as JvmBuiltIns.Settings }
            }
            3 -> {
                val customizer = target as JvmBuiltInsCustomizer
                // Mode 3 finds the Cloneable class across the owner module's dependencies and
                // returns its default type. The NotFoundClasses instance supplies a placeholder
                // class if the lookup fails.
                FindClassInModuleKt.findNonGenericClassAcrossDependencies(customizer.settings.ownerModuleDescriptor,
                    JvmBuiltInClassDescriptorFactory.CLONEABLE_CLASS_ID,
                    NotFoundClasses(argument as StorageManager, customizer.settings.ownerModuleDescriptor)
                ).defaultType
            }
            4 -> {
                val descriptor = target as LazyJavaClassDescriptor
                // Mode 4 copies the lazy Java class descriptor with the argument as its new class,
                // using the empty resolver cache.
                val cache = JavaResolverCache.EMPTY
                descriptor.`copy$descriptors_jvm`(cache, argument as ClassDescriptor)
            }
            5 -> {
                val descriptor = target as DeserializedClassDescriptor
                // Mode 5 loads the annotations on one enum entry of a deserialized class, with the
                // class as the proto container, and returns them as a list.
                descriptor.c.components.annotationAndConstantLoader
                    .loadEnumEntryAnnotations(descriptor.thisAsProtoContainer, argument as ProtoBuf.EnumEntry)
                    .toList()
            }
            // Mode 6 asks the holder's scope factory for the member scope as seen through the
            // given type refiner.
            6 -> (target as ScopesHolderForClass<*>).scopeFactory.invoke(argument as KotlinTypeRefiner) as MemberScope
            7 -> {
                val context = (target as scheduling.WorkContext).context
                // Mode 7 builds a fresh request from the factory on each call, so invoking the
                // same task twice enqueues two separate requests.
                WorkController.getInstance(context).enqueue((argument as RequestFactory).create())
                Unit
            }
            8 -> {
                val holder = target as a0_2
                // Mode 8 fires the holder's callback only when its key equals the argument. Either
                // may be null, and two nulls count as a match; a null callback is skipped.
                if (holder.key as String? == argument as String?) {
                    val callback = holder.callback as ir.dorravo.analytics.m_2?
                    callback?.invoke()
                }
                Unit
            }
            // Mode 9 refines every supertype of the argument's type constructor with the target's
            // refiner.
            9 -> KotlinTypeRefinerKt.refineTypes((target as RefinedTypeConstructor).kotlinTypeRefiner, (argument as AbstractTypeConstructor).supertypes)
            // Mode 10 forces the lazy type's computation and refines the resulting type.
            10 -> (target as KotlinTypeRefiner).refineType((argument as LazyWrappedType).computation.invoke() as KotlinType)
            11 -> {
                val activity = target as WebViewActivity
                try {
                    // Mode 11 parses the web page's form data as a JSON object of string values. A
                    // malformed payload throws and is caught below, so nothing is sent and the
                    // activity stays open.
                    val map = activity.moshi.adapter<Map<String, String>>(TypeUtils.newParameterizedType(Map::class.java, String::class.java, String::class.java))
                        .fromJson(argument as String) as Map<String, String>?
                    val notificationId = activity.c
                    // The tracking message is sent only when the activity holds a non-null value
                    // in c. Without one, the form data is dropped but the activity still closes.
                    if (notificationId != null) {
                        activity.messageSender.dispatcher.send(
                            TrackNotification("UserInputData", notificationId, map), SendPriority.WHENEVER, false
                        )
                    }
                    // Finishing is posted to the UI thread, so this branch can be invoked from a
                    // thread other than the UI thread.
                    activity.runOnUiThread { activity.finish() }
                } catch (e: Exception) {
                    Logger.shared.error("Notification", "Error in sending WebView form message", e)
                }
                Unit
            }
            12 -> {
                val descriptor = target as TypeAliasConstructorDescriptorImpl
                val underlying = argument as ClassConstructorDescriptor
                // Mode 12 creates a typealias constructor over the underlying class constructor.
                // It reuses the target's value parameters and return type, plus the alias's type
                // parameters and visibility.
                val impl: FunctionDescriptorImpl = TypeAliasConstructorDescriptorImpl(
                    descriptor.storageManager, descriptor.typeAliasDescriptor, underlying, descriptor,
                    underlying.annotations, underlying.kind, descriptor.typeAliasDescriptor.source
                )
                // A substitutor exists only when the alias expands to a class. Otherwise nothing
                // is initialised and the branch returns null.
                val substitutor = descriptor.typeAliasDescriptor
                    .let { if (it.classDescriptor == null) null else TypeSubstitutor.create(it.expandedType) }
                var result: Any? = null
                if (substitutor != null) {
                    var dispatchReceiver: ReceiverParameterDescriptor? = null
                    val dispatchReceiverParameter = underlying.dispatchReceiverParameter
                    if (dispatchReceiverParameter != null) {
                        // The dispatch receiver, and below each context receiver, are substituted
                        // through the substitutor built from the expanded type.
                        dispatchReceiver = dispatchReceiverParameter.substitute(substitutor)
                    }
                    // The extension receiver is always null here, and the result is final whatever
                    // the underlying constructor's modality.
                    impl.initialize(
                        null, dispatchReceiver, underlying.contextReceiverParameters.map { it.substitute(substitutor) },
                        descriptor.typeAliasDescriptor.declaredTypeParameters,
                        descriptor.valueParameters, descriptor.returnType, Modality.FINAL,
                        descriptor.typeAliasDescriptor.visibility
                    )
                    result = impl
                }
                result
            }
            13 -> {
                val supertypes = (target as NewCapturedTypeConstructor).supertypes
                val refiner = argument as KotlinTypeRefiner
                // Mode 13 returns a new list with each supertype of the captured type constructor
                // refined.
                supertypes.map { it.refine(refiner) }
            }
            14 -> {
                val tracker: ConstraintTracker<Any?> = (target as ConstraintController<Any?>).tracker
                val listener = argument as ConstraintListener<Any?>
                // Mode 14 removes a constraint listener under the tracker's lock. Tracking stops
                // only when this listener was present and was the last one, so removing an unknown
                // listener never stops a tracker.
                synchronized(tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            15 -> {
                val batcher = argument as EventBatcher
                val event = target as Event
                val key = event.groupKey
                val delay = event.delayMillis
                // Mode 15 queues the event under its group key. An event lacking either the key or
                // the delay is dropped entirely.
                if (key != null && delay != null) {
                    val pending = batcher.pendingEvents
                    val timers = batcher.timers
                    // The first event for a key creates its list and later ones append, so each
                    // group keeps arrival order.
                    if (!pending.containsKey(key)) {
                        pending[key] = ArrayList()
                    }
                    pending[key]?.add(event)
                    if (!timers.containsKey(key)) {
                        // One debounced flush per group key
                        val signal: Signal = DebouncedSignal()
                        signal.setDebounce(Duration(delay, TimeUnit.MILLISECONDS))
                        // The signal is stored in timers so later events for the key reuse it. Its
                        // debounce therefore comes from the first event of the group, and the
                        // delays of later events are ignored.
                        s0_2.v(signal, GroupAction(batcher, 1, key, event))
                        timers[key] = signal
                    }
                    // Every event, including the first, emits on its group's signal.
                    val signal = timers[key] as DebouncedSignal?
                    signal?.emit(true)
                }
                Unit
            }
            16 -> {
                // Mode 16 looks up the built-in class named by the Java annotation's fully
                // qualified name and returns its default type.
                val defaultType: SimpleType = (target as LazyJavaResolverContext).module.builtIns
                    .getBuiltInClassByFqName((argument as JavaAnnotationDescriptor).fqName).defaultType
                defaultType
            }
            17 -> {
                val controller = target as WorkController
                val database: WorkDatabase = controller.workDatabase
                val id = argument as UUID
                // Mode 17 cancels the work with the given id synchronously, by running the cancel
                // runnable on the calling thread.
                androidx.work.impl.utils.CancelWorkRunnable.forId(id, controller).run()
                Unit
            }
            18 -> {
                val name = target as String
                val controller = argument as WorkController
                val database: WorkDatabase = controller.workDatabase
                // Mode 18 cancels all work enqueued under the unique name on the calling thread.
                // The true flag allows rescheduling.
                androidx.work.impl.utils.CancelWorkRunnable.forName(name, controller, true).run()
                Unit
            }
            19 -> {
                val holder = target as KeyedCallback
                // Mode 19 works like mode 8, but the key and the argument must both be non-null
                // strings: a null on either side throws instead of matching.
                if ((holder.key as String) == argument as String) {
                    val callback = holder.callback as DispatchingFunction?
                    callback?.invoke()
                }
                Unit
            }
            20 -> {
                val key = target as String
                val message = "Unable to set custom user attribute with key " + key
                // Mode 20 sets one custom user attribute, whose value is the argument. An error is
                // reported only when the component is missing before initialisation has finished;
                // a missing component afterwards is silent, and nothing is stored in either case.
                val component = Components.get(AnalyticsComponent::class.java) as AnalyticsComponent?
                if (component == null && !Components.initialized) {
                    ErrorReporter.report(
                        "Unable to obtain the Metrix analytics component. This probably means Metrix initialization has failed.",
                        "Metrix", message
                    )
                }
                if (component != null) {
                    val holder: ir.dorravo.analytics.UserAttributesHolder? = UserAttributesHolder_Provider.INSTANCE.get()
                    if (holder != null) {
                        val value = argument
                        // The value is written and a change is emitted only when it differs by
                        // equals from the stored one, so setting the same value twice emits once.
                        if (holder.a().t[key] != value) {
                            holder.a().t[key] = value
                            holder.e.emit(true)
                        }
                    }
                }
                Unit
            }
            // Mode 21 hands the new session id to the listener.
            21 -> {
                (target as ir.dorravo.analytics.SessionIdListener).onSessionIdChanged(argument as String)
                Unit
            }
            22 -> {
                val listener = target as ir.dorravo.attribution.b_2
                // Mode 22 takes the value from the argument's delegate, casts it to attribution
                // data and passes it to the listener. A null value fails the cast.
                val delegate = (argument as ir.dorravo.attribution.i_2).i
                listener.onAttributionChanged(delegate.get() as AttributionData)
                Unit
            }
            23 -> {
                val context = (target as NativeAdBinder).context
                val info = argument as NativeAdInfo
                // Mode 23 reports a click on a native banner, using the adapter's context and the
                // ad's zone and ad ids.
                TapsellNativeBannerManager.click(context, info.zoneId, info.adId)
                Unit
            }
            24 -> {
                val signals = (target as AdRequestRegistry).showSubscriptions
                // Mode 24 emits on the show signal for the given key, creating the entry in the
                // registry's subscriptions when the key is new.
                SignalMaps.getOrCreateEntry(argument as String, signals).emit(true)
                Unit
            }
            25 -> {
                // Centre the banner in its container, keeping its own size if it has one
                val view: View = target as TapsellBannerView
                // The container's addView throws if the view already has a parent, so the view
                // must not be attached elsewhere when this runs.
                view.layoutParams = FrameLayout.LayoutParams(
                    view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                    view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                (argument as BannerContainer).addView(view)
                Unit
            }
            26 -> {
                // Mode 26 acts only for interstitial requests, telling the adapter's ad source
                // that the ad closed with an unknown completion state. Other formats do nothing.
                if ((target as AdRequest).adType == AdFormat.INTERSTITIAL) {
                    val adapter = argument as AdAdapter
                    val error = AdError.UNKNOWN
                    (adapter.adSource as InterstitialAdapter).onAdClosed(error)
                }
                Unit
            }
            27 -> {
                // The failed show is reported and then told to the impression's listener.
                val event = argument as String
                (target as app.tasks.AdSession).reportFailed(event)
                Unit
            }
            // Mode 28 and the default branch both compute new default type qualifiers for the
            // context. Mode 28 takes the annotations of a class or package fragment, while the
            // default branch takes an Annotations value directly.
            28 -> ContextKt.computeNewDefaultTypeQualifiers(target as LazyJavaResolverContext,
                (argument as ClassOrPackageFragmentDescriptor).annotations)
            else -> ContextKt.computeNewDefaultTypeQualifiers(target as LazyJavaResolverContext, argument as Annotations)
        }
    }
}
