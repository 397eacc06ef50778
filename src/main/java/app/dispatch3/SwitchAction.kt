/*
 * Runs one of thirty zero-argument actions packed into a single Function0, picking the branch in
 * invoke by switchId and casting the captured target and argument to whatever that branch needs.
 * The branches cover Kotlin reflection lookups, Android storage access, push payload decoding and
 * token updates, ad mediation callbacks, billboard visibility and event buffering, and grouped log
 * delivery. Branches with side effects return Unit, and the others return the value they compute.
 * No state is shared between branches beyond the three constructor fields. The file-level
 * suppression lets the reflection branches reach internal declarations of the Kotlin reflection
 * runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import android.content.Context
import android.os.IBinder
import android.view.View
import billboard.AdRegistry
import app.tasks.AdSession as BillboardConfig
import billboard.BillboardController
import billboard.BillboardElement
import billboard.BillboardJsInterface as MessageReceiver
import billboard.VisibilityEvent
import ads.AdEventListener as ListenerRegistry
import adformat.AdListener as MessageBridge
import com.google.android.gms.internal.measurement.ab_2
import com.google.android.gms.tasks.Task
import state.KeyedCallback as a0_2
import com.squareup.moshi.JsonAdapter
import app.tasks.AdSession
import app.tasks.TapsellDispatch
import app.tasks.PersistedList as StoredCollection
import app.tasks2.DispatchLambda
import app.advertising.AppInfoProvider
import app.pushtoken.ComponentHolder
import app.pushtoken.FcmTokenStorage
import app.pushtoken.SyncStatus
import app.support.InAppMessageController
import ir.dorravo.internal.CoreLifecycle_Provider
import ir.dorravo.internal.init.Initializer
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.messaging.ParcelParseException
import ir.dorravo.notification.messaging.fcm.FcmTokenException
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.report.Report
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.Variance
import completion.CompletionState as Listener
import logging.LogEntryBuilder
import app.logging.LogLevel
import logging.LogTag
import logging.Logger
import app.ads.actions.AdIdHolder
import mediator.AdRequest
import app.ads.actions.AdRequestAction
import mediator.DeviceInfoCollector
import app.ads.actions.RequestResult
import parcels.DownstreamParcel
import app.cache.DataStoreCache as PreferenceStoreDelegate
import communicator.service.ServiceCommunicator as ReferrerConnection
import referrer.ReferrerService
import referrer.ReferrerServiceProxy
import referrer.ReferrerServiceStub
import kotlin.reflect.jvm.internal.KClassImpl as ClassData
import reflection.DescriptorToString
import kotlin.reflect.jvm.internal.KFunctionImpl as ReflectedFunction
import kotlin.reflect.jvm.internal.KTypeImpl as ReflectedType
import kotlin.reflect.jvm.internal.toJavaClass
import kotlin.reflect.jvm.internal.RuntimeTypeMapper as SignatureMapper
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import signals.Signal as DebouncedRelay
import signals.Signal as Relay
import app.tasks.PersistedList as SessionFlowStore
import app.tasks.PreferenceStore as SessionPreferences
import signals.Emitter
import signals.Signal
import startup.InitializerLauncher
import androidx.datastore.dataStoreFile
import kotlin.reflect.KVariance as ProjectionVariance
import kotlin.reflect.KTypeProjection as TypeArgument
import tasks.CallbackAction
import app.advertising.Duration
import app.logging.LogEvent
import app.logging.MetrixLogger as TraceLogger

/**
 * Shared lambda whose body is chosen by [switchId]; [target] and [argument] are the captured values.
 */
class SwitchAction(@JvmField val target: Any?, @JvmField val switchId: Int, @JvmField val argument: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The launcher parameter is ignored. The call maps to switchId 18, with the initializer as
     * target and the context as argument, so invoke runs the post-initialization branch.
     */
    constructor(launcher: InitializerLauncher, initializer: Initializer, context: Context) : this(initializer, 18, context)

    /**
     * Conditions are tested top to bottom and the first match wins. Any id not in 0..28, negatives
     * included, falls to the else branch, and a wrong pairing of id and captured types fails with
     * ClassCastException at the first cast.
     */
    override fun invoke(): Any? {
        when{
            switchId == 0->
            {
                return LazyJavaPackageFragment((target as LazyJavaPackageFragmentProvider).c, argument as JavaPackage)
            }
            switchId == 1->
            {
                // Appends without checking for duplicates, so the same message added twice appears
                // twice.
                val controller = target as InAppMessageController
                val message = argument as InAppMessage
                controller.messages.add(message)
                return Unit
            }
            switchId == 2->
            {
                val signal = target as Signal
                // Delivers a pending value at most once. The listener runs before pendingValue is
                // cleared, so if the listener throws, the value stays pending.
                val pending = signal.pendingValue
                // With nothing pending, the argument's key is reset to null instead of notifying
                // anyone.
                if (pending == null) {
                    (argument as a0_2).key = null
                } else {
                    signal.listener.onValue.invoke(pending)
                    signal.pendingValue = null
                }
                return Unit
            }
            switchId == 3 -> {
                val context = argument as LazyJavaResolverContext
                val scope = target as LazyJavaClassMemberScope
                // Each declared Java constructor is resolved in declaration order. The list is
                // presized to the declared count, although a record may add one more.
                val constructors = scope.jClass.constructors
                val result = ArrayList<ClassConstructorDescriptor>(constructors.size)
                for (constructor in constructors) result.add(scope.resolveConstructor(constructor))
                // Records get a generated canonical constructor, unless a declared constructor
                // already has the same JVM descriptor.
                if (scope.jClass.isRecord)
                {
                    val recordConstructor = scope.createDefaultRecordConstructor()
                    val jvmDescriptor = MethodSignatureMappingKt.computeJvmDescriptor(recordConstructor, false, true)
                    // a declared constructor with the same JVM signature replaces the generated one
                    for (declared in result) if (MethodSignatureMappingKt.computeJvmDescriptor(declared, false, true) == jvmDescriptor)
                    {
                        context.components.syntheticPartsProvider.generateConstructors(scope.ownerDescriptor, result, context)
                        return context.components.signatureEnhancement.enhanceSignatures(context, result.ifEmpty { listOfNotNull(scope.createDefaultConstructor()) }).toList()
                    }
                    // The constructor is registered in the cache only when it was actually added
                    // to the result.
                    result.add(recordConstructor)
                    context.components.javaResolverCache.recordConstructor(scope.jClass, recordConstructor)
                }
                // Synthetic constructors are generated into the same mutable list before signature
                // enhancement, so they are enhanced too.
                context.components.syntheticPartsProvider.generateConstructors(scope.ownerDescriptor, result, context)
                // When no constructor was found at all, the default constructor is used.
                // listOfNotNull yields an empty list if none can be created.
                return context.components.signatureEnhancement.enhanceSignatures(context, result.ifEmpty { listOfNotNull(scope.createDefaultConstructor()) }).toList()
            }
            switchId == 4 -> {
                // Returns the class names the finder knows for the package's fully qualified name,
                // or whatever the finder returns when it has none.
                return (target as LazyJavaResolverContext).components.finder.knownClassNamesInPackage((argument as LazyJavaPackageScope).jPackage.fqName)
            }
            switchId == 5 -> {
                // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app. The
                // argument string is the preferences file name.
                return (target as Context).getSharedPreferences(argument as String, 0)
            }
            switchId == 6 -> {
                // Builds a map from each of six fixed package names to whether readInstallInfo
                // returned non-null. For example, only the first package being present gives true
                // for it and false for the other five.
                val appInfo = (target as DeviceInfoCollector).appInfoProvider
                val installedApps = buildMap {
                    listOf(
                        "com.android.vending",
                        "com.farsitel.bazaar",
                        "ir.mservices.market",
                        "ir.divar",
                        "cab.snapp.passenger",
                        "com.dotin.wepod"
                    ).map { put(it, appInfo.readInstallInfo(it) != null) }
                }
                val session = argument as AdSession
                // Infix `and` does not short-circuit, so the session flag is read even when
                // querying is restricted. The map is returned only if querying is unrestricted and
                // appsQueryEnabled, which defaults to true, is set; otherwise the result is null.
                val allowed = !AppInfoProvider.isQueryRestricted(appInfo)
                return if (allowed and session.getBoolean("appsQueryEnabled", true)) installedApps else null
            }
            switchId == 7 -> {
                // Counts reports per concrete class simple name. For example, two reports of one
                // class and one of another give a two-entry map with counts 2 and 1.
                val counts = (target as List<*>).groupBy { kotlin.jvm.internal.Reflection.getOrCreateKotlinClass((it as Report).javaClass).simpleName }.mapValues { it.value.size }
                Logger.shared.info("Mediator", "Report", "Reports were successfully sent.", "Count" to counts)
                (argument as Function0<*>).invoke()
                return Unit
            }
            switchId == 8 -> {
                (target as MessageBridge).onAdFailed(argument as String)
                return Unit
            }
            switchId == 9 -> {
                (target as ListenerRegistry).onAdClosed(argument as Listener)
                return Unit
            }
            switchId == 10->{
                val holder = target as AdIdHolder
                val adId = (argument as AdFillInfo).adId
                // Passes the ad id from the fill info with 1. Case 11 passes the request id string
                // with 0.
                TapsellDispatch.executeOnUi(AdRequestAction(holder, adId, 1))
                return Unit
            }
            switchId == 11->{
                val holder = target as AdIdHolder
                val requestId = (argument as AdRequest).requestId.toString()
                TapsellDispatch.executeOnUi(AdRequestAction(holder, requestId, 0))
                return Unit
            }
            switchId == 12->{
                // Builds an error entry with the exception as its throwable and the message under
                // both data keys, MessageName and Message.
                val entry = LogEntryBuilder(Logger.shared, level = LogLevel.ERROR)
                entry.message = "Unable to send unity message."
                entry.tags = entry.tags + LogTag("Unity")
                entry.throwable = target as Exception
                val message = argument as String
                entry.withData(message, "MessageName")
                entry.withData(message, "Message")
                // forceReport is set before log() so that the flag applies to this entry.
                entry.forceReport = true
                entry.log()
                return Unit
            }
            switchId == 13->{
                // The data store file name is the delegate's fileName plus ".preferences_pb". For
                // example, "settings" becomes settings.preferences_pb in the app's datastore
                // directory.
                return (target as Context).dataStoreFile((argument as PreferenceStoreDelegate).fileName + ".preferences_pb")
            }
            switchId == 14->{
                val connection = target as ReferrerConnection
                val binder = argument as IBinder?
                val stubMarker = ReferrerServiceStub.marker
                // A null binder, meaning the service is gone or unbound, stores a null service but
                // still fires onConnected.
                val service: ReferrerService? = if (binder == null) null else {
                    // This follows the standard AIDL pattern: an in-process binder returns its own
                    // implementation, and otherwise a proxy wraps the binder for cross-process
                    // calls.
                    val local = binder.queryLocalInterface("com.farsitel.bazaar.referrerprovider.ReferrerProviderService")
                    if (local is ReferrerService) local else ReferrerServiceProxy(binder)
                }
                // The service is stored before onConnected runs, so the callback can use it
                // immediately.
                connection.service = service
                connection.onConnected.invoke()
                return Unit
            }
            switchId == 15->{
                val preferences = (target as SessionPreferences).sharedPreferences
                val store = argument as SessionFlowStore<*>
                // Reads the stored JSON list. The branch always returns a new mutable list: empty
                // when the key is missing, when parsing yields null, or when parsing throws, which
                // is logged.
                val json = preferences.getString("user_session_flow", null)
                val flow: ArrayList<Any?>? = if (json != null) {
                    try {
                        val parsed = (store.adapter.value as JsonAdapter<*>).fromJson(json) as List<*>?
                        if (parsed != null) ArrayList<Any?>(parsed) else null
                    } catch (e: Exception) {
                        TraceLogger.instance.errorThrowable("Utils", e)
                        ArrayList<Any?>()
                    }
                } else null
                return flow ?: ArrayList<Any?>()
            }
            switchId == 16 ->{
                val courier = (target as ComponentHolder).registry
                @Suppress("UNCHECKED_CAST")
                val data = argument as HashMap<Any?, Any?>
                val mapAdapter = courier.lazyFirst
                // Takes the message id from the data map. If it is missing, the id becomes Unit,
                // so the track id below reads "FCMID_kotlin.Unit".
                var id: Any? = data["google.message_id"] as String?
                if (id == null)
                {
                    TraceLogger.instance.info("Messaging", "incoming fcm notification message has no id")
                    id = Unit
                }
                val adapter = mapAdapter.value as JsonAdapter<*>
                // Keys of the form t followed by digits, such as "t12", have their string values
                // parsed as JSON. A null parse keeps the raw string, and every other key passes
                // through unchanged.
                val regex = Pattern.compile("t\\d+")
                val decoded = data.mapValues {
                    if (regex.matcher(it.key as CharSequence).matches()) adapter.fromJson(it.value as String) ?: it.value else it.value
                }
                var params: Map<Any?, Any?> = decoded
                val groupAdapter = mapAdapter.value as JsonAdapter<*>
                // A payload with "type" is regrouped. Keys that are not tN, message_id or type
                // move into one nested map stored under "t" plus the type. For example, type 30
                // with a title key and t1 gives t1 at the top level and t30 holding the title.
                if (decoded.keys.contains("type")) {
                    val groupRegex = Pattern.compile("t\\d+")
                    val grouped = HashMap<Any?, Any?>()
                    val rest = HashMap<Any?, Any?>()
                    for (entry in decoded.entries) {
                        val key = entry.key as String
                        var value = entry.value
                        // message_id and the tN keys stay at the top level, and "type" itself is
                        // dropped. A tN key equal to "t" plus the type is overwritten by the
                        // grouped map.
                        if (!groupRegex.matcher(key).matches() && key != "message_id" && key != "type")
                        {
                            if (value is String) {
                                try {
                                    // A null result is turned into an exception so that, like
                                    // non-JSON text, it falls back to the raw string.
                                    value = groupAdapter.fromJson(value) ?: throw NullPointerException()
                                } catch (e: Exception) {
                                    // not JSON, the raw string is kept
                                }
                            }
                            grouped[key] = value
                        }
                        else if (key != "type")
                        {
                            rest[key] = value
                        }
                    }
                    rest["t" + decoded["type"]] = grouped
                    params = rest
                }
                val trackId = "FCMID_" + id
                // An existing track_id is kept. Otherwise a copy gets the FCMID_ value, so the
                // decoded map itself is not mutated.
                if(!params.containsKey("track_id"))
                    params = HashMap(params).apply { put("track_id", trackId) }

                @Suppress("UNCHECKED_CAST")
                val s = (mapAdapter.value as JsonAdapter<Any?>).toJson(params)

                TraceLogger.instance.debugWithTags("Messaging", "FCM", "FCM Parcel Received",
                    "Parcel" to s,
                    "FCM Id" to id,
                    "Sent Time" to data["google.sent_time"])

                // Only parse failures and null results are caught and logged with the JSON text.
                // Any other exception propagates out of invoke.
                var downstreamParcel: DownstreamParcel?
                try {
                    downstreamParcel =
                        ((courier.lazySecond.value as JsonAdapter<*>).fromJson(s) as DownstreamParcel?)
                            ?: throw NullPointerException()
                } catch (ex: ParcelParseException) {
                    TraceLogger.instance.errorWithException(
                        "Messaging", "FCM", "Could not parse received downstream parcel", ex,
                        "Courier" to "FCM",
                        "Parcel" to s
                    )
                    downstreamParcel = null
                } catch (ex: NullPointerException) {
                    TraceLogger.instance.errorWithException(
                        "Messaging", "FCM", "Downstream Parcel parsing returned null", ex,
                        "Courier" to "FCM",
                        "Message" to s
                    )
                    downstreamParcel = null
                }
                if (downstreamParcel != null) {
                    val dispatcher = courier.config
                    // Each message in the parcel goes to the configured handler in parcel order. A
                    // failed parse dispatches nothing.
                    for (messageHandler in downstreamParcel.messages) {
                        dispatcher.handler.accept(messageHandler)
                    }
                }
                return Unit
            }
            switchId == 17 ->{
                val tokenStorage = argument as FcmTokenStorage
                val task = target as Task<*>
                // The result is read only when the task holds no exception. Reading the result of
                // a failed Task throws instead of returning.
                if (task.exception != null) {
                    TraceLogger.instance.errorThrowable("FCM", FcmTokenException("Error receiving FCM token", task.exception))
                } else {
                    val result = task.result as String?
                    if (result == null) {
                        TraceLogger.instance.warn("FCM", "Null token received from FCM")
                    } else if (tokenStorage.currentToken() != result) {
                        TraceLogger.instance.info("FCM", "New FCM token received", "Token" to result, "Old Token" to tokenStorage.currentToken())
                        tokenStorage.update(SyncStatus.GENERATED, result)
                    }
                }
                return Unit
            }
            switchId == 18 ->{
                val provider = CoreLifecycle_Provider
                // The provider's first member is opened before post-initialization and the second
                // only after it returns, so an exception in postInitializeComponents leaves the
                // second unopened.
                provider.get().a.open()
                val logger = TraceLogger.instance
                logger.debug("Initialization", "Starting post initialization")
                (target as Initializer).postInitializeComponents(argument as Context)
                logger.info("Initialization", "Metrix initialization complete")
                provider.get().b.open()
                return Unit
            }
            switchId == 19->{
                val logger = argument as TraceLogger
                val logEvent = target as LogEvent
                val id = logEvent.groupId
                val timeTTL = logEvent.groupDelayMillis
                // Events lacking a group id or a delay are skipped by this branch entirely.
                if (id != null && timeTTL != null) {
                    val storedEvents = logger.counters
                    val timers = logger.entries
                    // Starts an empty list for a new group, then appends every event of that group
                    // to it.
                    if (!storedEvents.containsKey(id)) {
                        storedEvents[id] = ArrayList<LogEvent>()
                    }
                    @Suppress("UNCHECKED_CAST")
                    val events = storedEvents[id] as MutableList<LogEvent>?
                    events?.add(logEvent)
                    // Only the first event of a group creates its relay. That relay's callback is
                    // built with this first event and the id, and later events reuse it.
                    if (!timers.containsKey(id)) {
                        val timer: Relay = DebouncedRelay()
                        // The debounce window is groupDelayMillis. For example, with 500 ms,
                        // events posted 100 ms apart keep restarting the window until 500 ms pass
                        // with no new event.
                        timer.debounce(Duration(timeTTL, TimeUnit.MILLISECONDS))
                        timer.subscribe(CallbackAction(logger, 6, id, logEvent))
                        timers[id] = timer
                    }
                    val timer = timers[id] as DebouncedRelay?
                    timer?.post(true)
                }
                return Unit
            }
            switchId == 20->{
                val classData = argument as ClassData<*>
                val descriptor = (target as KotlinType).constructor.declarationDescriptor
                var superType: Any? = null
                // Maps a class supertype back to the Java generic type: the generic superclass if
                // it is the direct superclass, otherwise the generic interface at the same index.
                if (descriptor is ClassDescriptor) {
                    val superClass = descriptor.toJavaClass()
                    val owner = classData
                    if (superClass == null) throw KotlinReflectionInternalError("Unsupported superclass of $owner: $descriptor")
                    val holder = owner
                    if (owner.jClass.superclass == superClass) {
                        superType = holder.jClass.genericSuperclass
                    } else {
                        val interfaces = holder.jClass.interfaces
                        val index = interfaces.indexOf(superClass)
                        // indexOf returns -1 when the class is not among the Java interfaces,
                        // which is reported as an internal reflection error.
                        if (index < 0) throw KotlinReflectionInternalError("No superclass of $owner in Java reflection for $descriptor")
                        superType = holder.jClass.genericInterfaces[index]
                    }
                } else {
                    // superType stays null on this path, so the branch returns null if this call
                    // returns normally.
                    okhttp3.a_2.l(descriptor, "Supertype not a class: ")
                }
                return superType
            }
            switchId == 21 -> {
                val function = target as ReflectedFunction
                val container = function.container
                val name = argument as String
                val signature = function.signature
                // The name "<init>" selects constructors. Any other name must be a valid
                // identifier for Name.identifier.
                val members: Collection<FunctionDescriptor> =
                    if (name == "<init>") container.constructorDescriptors.toList() else container.getFunctions(Name.identifier(name))
                // Candidates are compared by their mapped JVM signature string. Anything other
                // than exactly one match is an error.
                val matching = members.filter { SignatureMapper.mapSignature(it).asString() == signature }
                if (matching.size != 1) {
                    val allMembers = members.joinToString("\n", transform = DescriptorToString.INSTANCE)
                    // The message lists every candidate on its own line, or says no members were
                    // found when the list is empty.
                    throw KotlinReflectionInternalError("Function '$name' (JVM signature: $signature) not resolved in $container:${if (allMembers.length == 0) " no members found" else "\n" + allMembers}")
                }
                return matching.single()
            }
            switchId == 22->{
                val type = target as ReflectedType
                val computeJavaType = argument as Function0<*>?
                val arguments = type.type.arguments
                // A type with no arguments returns early without creating the shared lazy.
                if (arguments.isEmpty()) {
                    return emptyList<Any?>()
                }
                // One lazy is shared by all argument types, so the Java argument list is computed
                // at most once per winning thread. PUBLICATION allows concurrent computation, and
                // the first result is kept.
                val lazy = lazy(LazyThreadSafetyMode.PUBLICATION, DispatchLambda(this, 23))
                return arguments.mapIndexed { i, typeProjection ->
                    if (typeProjection.isStarProjection) {
                        // Star projections carry no type. The others are wrapped with a Java type
                        // supplier only when the outer type had one.
                        TypeArgument.STAR
                    } else {
                        val argumentType = ReflectedType(
                            typeProjection.type,
                            if (computeJavaType == null) null else AdRequestAction(i, this, lazy as Lazy<List<java.lang.reflect.Type>>)
                        )
                        // Maps the compiler variance to the reflection variance one to one, so
                        // invariant, in and out keep their meaning.
                        when (typeProjection.projectionKind) {
                            Variance.INVARIANT -> TypeArgument(ProjectionVariance.INVARIANT, argumentType)
                            Variance.IN_VARIANCE -> TypeArgument(ProjectionVariance.IN, argumentType)
                            Variance.OUT_VARIANCE -> TypeArgument(ProjectionVariance.OUT, argumentType)
                        }
                    }
                }
            }
            switchId == 23 ->{
                (target as AdRegistry).handlers.remove(argument as String)
                return Unit
            }
            switchId == 24 ->{
                val host = (target as billboard.BillboardBannerAdapter).listener
                // Posts the given string to the controller's destroy trigger.
                host.controller.destroyTrigger.post(argument as String)
                return Unit
            }
            switchId == 25->{
                val message = argument as String
                // Queues work on the UI thread with the message first, then invokes the listener
                // directly on the current thread. The listener may therefore run before the queued
                // work.
                TapsellDispatch.executeOnUi(ir.dorravo.analytics.k_2(message, 25))
                (target as MessageReceiver).listener.invoke(message)
                return Unit
            }
            switchId == 26->{
                // Logs how many callback reports were sent, then runs the completion callback.
                Logger.shared.info("Billboard", "Callback", "Callback reports were successfully sent.", "Count" to (target as List<*>).size)
                (argument as Function0<*>).invoke()
                return Unit
            }
            switchId == 27->{
                val element: BillboardElement = target as BillboardElement
                val context = argument as Context
                // The event is logged only when the element is visible in the given context.
                if (element.isVisible(context))
                    element.logEvent(context)
                return Unit
            }
            switchId == 28->{
                (target as BillboardElement).apply {
                    // Appearance is recorded as APPEARED unconditionally. The view is shown only
                    // if the element is visible, and a null view is skipped.
                    setAppearance(VisibilityEvent.APPEARED)
                    if (isVisible(argument as Context))
                        view?.visibility = View.VISIBLE
                }
                return Unit
            }
            else->{
                val holder = target as ab_2
                val event = argument as Event
                @Suppress("UNCHECKED_CAST")
                val lazy = holder.d as Lazy<JsonAdapter<Event>>
                @Suppress("UNCHECKED_CAST")
                val uploadStorage = holder.e as StoredCollection<Event>
                // A duplicate event is logged as a warning and is neither stored nor emitted.
                if (uploadStorage.contains(event)) {
                    Logger.shared.warn("Billboard", "Event", "Duplicate ad event was provided", "event" to lazy.value.toJson(event))
                } else {
                    val size = uploadStorage.size
                    val config = holder.c as BillboardConfig
                    // Storage is capped by the configured maxStoredEventsCount. For example, if
                    // the limit comes out as 1500 and 1500 events are stored, everything is wiped
                    // and the new event becomes the only entry.
                    if (size >= config.getInt(1500, "maxStoredEventsCount")) {
                        Logger.shared.warn("Billboard", "Event", "Too many events are already pending. The storage will be wiped out.")
                        uploadStorage.clear()
                    }

                    Logger.shared.newEntry().apply {
                        message = "New event was provided"
                        withTags(LogTag("Billboard"), LogTag("Event"))
                        withData(lazy.value.toJson(event), "event")
                        level = LogLevel.TRACE
                    }.log()

                    // The event is stored before the emit, so anything reacting to the emission
                    // sees it in storage.
                    uploadStorage.add(event)
                    (holder.f_2 as Emitter).emit(Unit)
                }
                return Unit
            }
        }
    }

}
