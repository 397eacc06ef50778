/*
 * Runs one of 27 one-argument callbacks from a single class: each instance stores two captured
 * values and a case number, and invoke casts the argument and both captured values to the types
 * that case expects before running it. The cases cover Kotlin reflection lookups, messaging and
 * in-app delivery, bridging a coroutine Job to a completer, ad waterfall mapping, config and
 * event-store persistence, and UI element events. A captured value of the wrong type for its case
 * fails with a ClassCastException at the cast. Any case number outside 0..26 goes to the else
 * branch, which throws.
 */
package app.dispatch

import android.content.Context
import android.widget.ImageView

import app.advertising.ActionTask
import app.ads.actions.WaterfallMapper
import billboard.CallbackFailureAction
import billboard.ImageElement
import billboard.TimingAction
import billboard.WebviewElement
import app.changes.EventStoreChange
import app.changes.RemovedMessageChange
import app.changes.StoredMessageChange
import app.channels.ChannelFailure
import app.channels.ChannelResultHolder
import app.channels.MessageChannel
import app.channels.SessionHandler
import app.clicks.ClickAction
import app.callbacks.CollectionJoiner
import app.collections.ErrorCallback
import app.callbacks.MapUtils
import app.coroutines.CompletableJob
import app.coroutines.CompletedExceptionally
import app.coroutines.CoroutineHelpers
import app.coroutines.DispatchLambda
import app.coroutines.IncompleteState
import app.coroutines.Job
import app.datastore.DataStoreUpdate
import app.dispatch2.AdStore
import app.dispatch2.Dispatcher2
import app.dispatch2.TypedHolder
import app.errors.TypeChecks
import app.events.RenderEvent
import app.eventstore.EventStore
import lambdas.CompleterConfig
import lambdas.SwitchLambda
import app.guard.Guard
import app.imaging.ImageTarget
import inapp.json.InAppMessageJsonAdapter
import app.install.ActionRunnable
import app.lists.ListFactory
import app.logging.MetrixLogger
import app.logging.TaggedLogEvent
import app.lookup.ClassLookupRequest
import app.lookup.LookupLambda
import logging.Logger
import events.EventQueue
import app.parcel.ParcelSender
import app.tasks.PreferenceMap
import storage.ConfigStore
import app.strings.StringHelpers
import app.text.TextUtils2
import app.util.ParcelReader
import app.watch.DataEvent
import app.watch.SuspendDispatchLambda

import com.google.firebase.crashlytics.internal.common.y_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.NonNullJsonAdapter

import ir.dorravo.AutomationUserIdState
import ir.dorravo.d_2
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.network.UserIdCaptureResponseModel
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.tasks.GetInAppMessagesTask
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.network.model.WaterfallResponse

import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EnumEntrySyntheticClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.`LazyJavaPackageScope$KotlinClassLookupResult$Found`
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.`LazyJavaPackageScope$KotlinClassLookupResult$NotFound`
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.`LazyJavaPackageScope$KotlinClassLookupResult$SyntheticClass`
import kotlin.reflect.jvm.internal.impl.load.java.lazy.resolveAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.findKotlinClass
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedAnnotations
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor

/**
 * Single-argument callback; [caseId] selects which behaviour is run with the two captured values.
 */
class CaseDispatcher(
    @JvmField val capturedArg: Any?,
    @JvmField val caseId: Int,
    @JvmField val capturedOwner: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds a case-1 dispatcher: the event queue becomes capturedArg and the holder becomes
     * capturedOwner, which is where case 1 reads them.
     */
    constructor(sender: ParcelSender, parcel: EventQueue, holder: TypedHolder) : this(parcel, 1, holder)

    /**
     * Cases that only have side effects return Unit. The lookup cases (0, 8, 9, 10) return a
     * descriptor, a collection or null. Cases 6 and 13 return the looked-up value.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                val name = arg as Name
                val descriptors = capturedArg as EnumEntryDescriptors
                // A name with no enum-entry proto is not an entry of this class, so the lambda
                // returns null before building any descriptor.
                val entry = descriptors.entryProtos[name] as ProtoBuf.EnumEntry?
                    ?: return null
                val classDescriptor = capturedOwner as DeserializedClassDescriptor
                // The synthetic descriptor shares the class's storage manager and member names.
                // Its annotations come from a DeserializedAnnotations that wraps an ActionTask
                // holding the class and this entry proto.
                EnumEntrySyntheticClassDescriptor.create(
                    classDescriptor.c.storageManager, classDescriptor, name, descriptors.memberNames,
                    DeserializedAnnotations(classDescriptor.c.storageManager, ActionTask(classDescriptor, 5, entry)),
                    SourceElement.NO_SOURCE,
                )
            }

            // Logs the event count and the cause's message with the throwable, then marks the
            // captured holder failed.
            1 -> {
                val error = arg as Throwable
                val events = (capturedArg as EventQueue).events
                MetrixLogger.instance.warnWithCause("Messaging", "Parcel sending failed, scheduling a retry", error,
                    "Event Count" to events.size, "Cause" to error.localizedMessage)
                (capturedOwner as TypedHolder).fail()
                Unit
            }

            2 -> {
                val list = arg as List<InAppMessage>
                MetrixLogger.instance.debug("InApp", "There is ${list.size} in app message to show")
                val task = (capturedOwner as GetInAppMessagesTask)
                // Each message gets a fresh controller from the factory. An empty list shows
                // nothing but still reaches succeed below.
                list.forEach { task.inAppMessageCtrlFactory.create().show(it) }
                (capturedArg as TypedHolder).succeed()
                Unit
            }

            3 -> {
                // The captured DispatchLambda is cancelled with a null cause before the event
                // reaches the session handler, so the cancel always runs first.
                val event = arg as DataEvent
                (capturedArg as DispatchLambda).cancel(null)
                (capturedOwner as SessionHandler).emit(event)
                Unit
            }

            4 -> {
                val event = arg as TaggedLogEvent
                // Builds text such as "Ignoring 3 messages with type X, too many messages of this
                // type are already pending", then attaches the pending count for that type under
                // "Pending Count".
                val builder = StringBuilder("Ignoring ").append(event.messages.size)
                    .append(" messages with type ")
                val message = capturedArg as Message
                event.text = StringHelpers.concat(builder, message.a, ", too many messages of this type are already pending")
                event.attach((capturedOwner as EventStore).pendingCounts[message.a], "Pending Count")
                Unit
            }

            5 -> {
                val holder = capturedOwner as TypedHolder
                val manager = capturedArg as d_2
                val stateStore = manager.f
                val model = arg as UserIdCaptureResponseModel

                // When model.a is false, the only effect is holder.fail(). Otherwise both ids are
                // written, with "" as the fallback for each, and the state is recomputed.
                if (model.a) {
                    var userId = model.b
                    var customId = ""
                    // A missing user id calls fail but does not stop the write: the empty string
                    // is stored in its place.
                    if (userId == null) {
                        holder.fail()
                        userId = ""
                    }
                    val properties = d_2.m
                    ParcelReader.setValue(manager.k, properties[3], userId)
                    val receivedCustomId = model.c
                    // A missing custom id calls fail only when manager.c() is not blank. Either
                    // way customId stays "" and that is what gets written.
                    if (receivedCustomId == null) {
                        if (!TextUtils2.isBlank(manager.c())) {
                            holder.fail()
                        }
                    } else {
                        customId = receivedCustomId
                    }
                    ParcelReader.setValue(manager.j, properties[2], customId)
                    // The cache is reset before the state is read from manager.b(). A zero-length
                    // value records EMPTY, anything else records VALUED, and the enum name is what
                    // gets stored.
                    stateStore.cache.reset()
                    val state = if (manager.b().length == 0) AutomationUserIdState.EMPTY else AutomationUserIdState.VALUED
                    stateStore.stateValue.put(state.name)
                    holder.succeed()
                } else {
                    holder.fail()
                }
                Unit
            }

            // Uses the number as an index into the captured list and looks that element up in the
            // map. For example, arg 1 with list ["a","b"] and map {b=5} gives "5". A missing key
            // gives "null", because toString on a null Any? returns that text. An index outside
            // the list throws.
            6 -> {
                val intValue = (arg as Number).toInt()
                (capturedArg as LinkedHashMap<*, *>)[(capturedOwner as List<*>)[intValue]].toString()
            }

            // A null throwable means the job finished, so its result is copied into the completer.
            // A non-null throwable is turned into a cancellation or an exception on the completer.
            7 -> {
                val error = arg as Throwable?
                val completer = capturedArg as CompleterConfig
                if (error != null) {
                    if (error is CancellationException) {
                        // attemptedSetting is set before the cancel. The tag and both futures are
                        // cleared only when the delegate's cancel(true) reports success.
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(error)
                    }
                } else {
                    val job = capturedOwner as Job
                    // The job's state is read directly. A CompletedExceptionally state rethrows
                    // its cause from this lambda instead of passing it to the completer, and any
                    // other finished state is unboxed into the value.
                    val state = CompletableJob.STATE.get(job)
                    val result: Any?
                    if (state !is IncompleteState) {
                        if (state is CompletedExceptionally) {
                            throw state.cause
                        }
                        result = CoroutineHelpers.unboxState(state)
                    } else {
                        // A still-incomplete job goes to Guard.fail. If that call returns, the
                        // completer is set to null.
                        Guard.fail("This job has not completed yet")
                        result = null
                    }
                    completer.set(result)
                }
                Unit
            }

            8 -> {
                val name = arg as Name
                val scope = capturedOwner as LazyJavaClassMemberScope
                val function = capturedArg as SimpleFunctionDescriptor

                // If the captured function already has the requested name, it alone is the result.
                // Otherwise the declared-method search and the supertype search are joined, both
                // run without the builtin special handling.
                if (function.name == name) {
                    ListFactory.single(function) as Collection<*>
                } else {
                    CollectionJoiner.join(
                        LazyJavaClassMemberScope.`_access$searchMethodsByNameWithoutBuiltinMagic`(scope, name),
                        LazyJavaClassMemberScope.`_access$searchMethodsInSupertypesWithoutBuiltinMagic`(scope, name) as Iterable<*>,
                    )
                }
            }

            9 -> {
                val name = arg as Name
                val context = capturedOwner as LazyJavaResolverContext
                val scope = capturedArg as LazyJavaClassMemberScope

                // Names outside the set from scope.q are looked up as fields in scope.r. A
                // matching field becomes an enum-entry descriptor whose member names are computed
                // lazily by LookupLambda case 2.
                if (!(scope.q.invoke() as Set<*>).contains(name)) {
                    val field = (scope.r.invoke() as Map<*, *>)[name] as JavaField?
                    if (field != null) {
                        val value = context.storageManager.createLazyValue(LookupLambda(scope, 2))
                        return EnumEntrySyntheticClassDescriptor.create(
                            context.storageManager, scope.m, name,
                            value,
                            context.resolveAnnotations(field),
                            context.components.sourceElementFactory.source(field),
                        )
                    }
                } else {
                    val finder = context.components.finder
                    // Names in that set are treated as nested classes of scope.m. The !! throws if
                    // scope.m has no ClassId.
                    val classId = scope.m.classId!!
                    val nestedId = classId.createNestedClassId(name)
                    val nestedClass = finder.findClass(JavaClassFinder.Request(nestedId, null, scope.n))
                    if (nestedClass != null) {
                        val descriptor = LazyJavaClassDescriptor(context, scope.m, nestedClass)
                        // Each nested Java class that is found is reported to the tracker before
                        // it is returned. If neither branch finds anything, the result is null.
                        context.components.javaClassesTracker.reportClass(descriptor)
                        return descriptor
                    }
                }
                null
            }

            10 -> {
                val request = arg as ClassLookupRequest
                val scope = capturedArg as LazyJavaPackageScope
                val packageFragment = scope.n
                val classId = ClassId(packageFragment.fqName, request.name)
                var javaClass: JavaClass? = request.javaClass
                val context = (capturedOwner as LazyJavaResolverContext)

                // A JavaClass carried by the request takes priority. Otherwise the Kotlin class is
                // searched for by the ClassId built from the package and the requested name.
                val result: KotlinClassFinder.Result? = if (javaClass != null) {
                    context.components.kotlinClassFinder.findKotlinClassOrContent(javaClass)
                } else {
                    context.components.kotlinClassFinder.findKotlinClassOrContent(classId)
                }

                var descriptor: ClassDescriptor? = null
                val binaryClass = result?.toKotlinJvmBinaryClass()
                val binaryClassId = binaryClass?.classId
                // Only top-level binary classes, or a missing one, are resolved here. For example,
                // a/b/C proceeds, while a nested a/b/C.D or a local class leaves the descriptor
                // null.
                if (binaryClassId == null || !binaryClassId.isNestedClass && !binaryClassId.isLocal) {
                    val lookupResult = LazyJavaPackageScope.`_access$resolveKotlinBinaryClass`(scope, binaryClass)

                    if (lookupResult is `LazyJavaPackageScope$KotlinClassLookupResult$Found`) {
                        descriptor = lookupResult.descriptor
                    } else if (lookupResult !is `LazyJavaPackageScope$KotlinClassLookupResult$SyntheticClass`) {
                        if (lookupResult is `LazyJavaPackageScope$KotlinClassLookupResult$NotFound`) {
                            if (javaClass == null) {
                                val finder = context.components.finder
                                // When no JavaClass was supplied, the finder is given the raw
                                // class-file content if the Kotlin finder returned some. Otherwise
                                // it is given just the ClassId.
                                val content = (result as? KotlinClassFinder.Result.ClassFileContent)?.content
                                javaClass = finder.findClass(JavaClassFinder.Request(classId, content))
                            }

                            // A light class of BINARY origin should have had a Kotlin binary
                            // class. This throws with both finder results so the mismatch can be
                            // seen.
                            if (javaClass?.lightClassOriginKind == LightClassOriginKind.BINARY) {
                                throw IllegalStateException(
                                    "Couldn't find kotlin binary class for light class created by kotlin binary file\n" +
                                            "JavaClass: " + javaClass + "\n" +
                                            "ClassId: " + classId + "\n" +
                                            "findKotlinClass(JavaClass) = " + context.components.kotlinClassFinder.findKotlinClass(javaClass) + "\n" +
                                            "findKotlinClass(ClassId) = " + context.components.kotlinClassFinder.findKotlinClass(classId) + "\n"
                                )
                            }
                            val fqName = javaClass?.fqName
                            // The Java class is accepted only when its direct parent package is
                            // this fragment's package, so classes from other packages or the root
                            // yield null.
                            if (fqName != null && !fqName.isRoot && fqName.parent() == packageFragment.fqName) {
                                val javaDescriptor = LazyJavaClassDescriptor(context, scope.n, javaClass!!)
                                descriptor = javaDescriptor
                                context.components.javaClassesTracker.reportClass(javaDescriptor)
                            }
                        } else {
                            Guard.noWhenBranch()
                            descriptor = null
                        }
                    }
                }
                descriptor
            }

            11 -> {
                // Does nothing unless the argument equals the captured file's name; a null
                // argument never matches a named file. On a match, Unit is offered to the
                // handler's channel.
                if (arg as String? == (capturedArg as File).name) {
                    val handler = capturedOwner as SessionHandler
                    val sendResult = handler.channel.offer(Unit)
                    // When the non-blocking offer fails, a SuspendDispatchLambda (case 12,
                    // capturing the handler) is run blocking and the value of its result is read.
                    if (sendResult !is ChannelFailure) {
                        sendResult as Unit
                    } else {
                        (CoroutineHelpers.runBlockingTask(SuspendDispatchLambda(handler, null, 12)) as ChannelResultHolder).value
                    }
                }
                Unit
            }

            12 -> {
                // The error callback runs first. Then the queue is closed with the same cause, so
                // no new updates are accepted before the drain below.
                val cause = arg as Throwable?
                (capturedArg as ErrorCallback).invoke(cause)
                val queue = (capturedOwner as AdStore).queue as MessageChannel
                queue.close(false, cause)
                // Fail every update still waiting in the closed queue.
                do {
                    var message: Any? = queue.poll()
                    // A ChannelFailure from poll counts as empty, which ends the loop.
                    if (message is ChannelFailure) {
                        message = null
                    }
                    var handled: Unit? = null
                    if (message != null) {
                        val ack = (message as DataStoreUpdate).ack
                        // A null cause is replaced by a CancellationException, so every waiting
                        // ack completes exceptionally.
                        val error = cause
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        ack.complete(CompletedExceptionally(false, error))
                        handled = Unit
                    }
                } while (handled != null)
                Unit
            }

            13 -> {
                // Looks up the qualifiers for this index in the stored map. If the index is
                // missing, the SwitchLambda computes them, and that computed value is not written
                // back to the map.
                val intValue = (arg as Number).toInt()
                (capturedArg as TypeEnhancementInfo).map[intValue]
                    ?: (capturedOwner as SwitchLambda).invoke(intValue) as JavaTypeQualifiers
            }

            14 -> {
                ((capturedArg as InAppMessageJsonAdapter).adapter as NonNullJsonAdapter<Any?>).toJson(
                    capturedOwner as JsonWriter,
                    arg as String,
                )
                Unit
            }

            15 -> {
                val map = arg as Map<*, *>
                val target = capturedArg as CaseDispatcher
                val mapper = capturedOwner as WaterfallMapper
                // The LinkedHashMap is sized from the input count and keeps the input's key order.
                // Every key must be a String, because each is cast to name its Waterfall.
                val capacity = MapUtils.capacity(map.size)
                val waterfalls = LinkedHashMap<Any?, Any?>(capacity)

                for (entry in map.entries) {
                    val key = entry.key

                    with(entry.value as WaterfallResponse) {
                        // Each response becomes a Waterfall built from its own a field, the key,
                        // a(), and its items mapped through the captured WaterfallMapper.
                        Waterfall(
                            this.a,
                            entry.key as String,
                            a(),
                            WaterfallMapper.mapItems(mapper, b()),
                        )
                    }.also {
                        waterfalls[key] = it
                    }
                }
                // The whole mapped result goes to the captured dispatcher in one call, after every
                // entry has been converted.
                target.invoke(waterfalls)
                Unit
            }

            16 -> {
                val map = arg as Map<*, *>
                Logger.instance.info("Mediator", "Waterfall", "Default waterfall was captured for all zones", "ZoneCount" to map.size)

                val defaults = (capturedArg as y_2).h as PreferenceMap

                for (entry in map.entries) {
                    // Existing defaults win. If zone A is already stored and the map holds A and
                    // B, only B is added.
                    if (!defaults.containsKey(entry.key)) {
                        defaults.put(entry.key, entry.value)
                    }
                }
                (capturedOwner as Dispatcher2).proceed()
                Unit
            }

            17 -> {
                val error = arg as Throwable
                val zoneId = capturedArg as String?
                Logger.instance.error("Mediator", "Waterfall", "Error trying to fetch zoneId waterfall", error, "zoneId" to zoneId)
                ((capturedOwner as Dispatcher2).callback as ActionRunnable).invoke()
                Unit
            }

            18 -> {
                val map = arg as Map<String, Any>
                MetrixLogger.instance.info("Config", "New SDK config was retrieved successfully.", "Config" to map)
                (capturedArg as ConfigStore).values.putAll(map)
                (capturedOwner as TypedHolder).succeed()
                Unit
            }

            19 -> {
                val store = capturedOwner as EventStore
                arg as EventStoreChange
                // The argument is only type-checked. The work comes from the captured list of
                // pending changes, and an empty list writes nothing and logs nothing.
                val changes = capturedArg as ArrayList<*>

                if (changes.isNotEmpty()) {
                    MetrixLogger.instance.trace("EventStore", "Persisting ${changes.size} changes in message store")
                    val editor = store.preferences.edit()
                    for (change in changes) {
                        if (change is StoredMessageChange) {
                            val stored = change.message
                            val json = store.messageAdapter.toJson(stored)
                            // A stored message is saved as JSON under stored.a.b, and a removed
                            // message deletes its key. Other change types are skipped.
                            editor.putString(stored.a.b, json).apply()
                            continue
                        }
                        if (change is RemovedMessageChange) {
                            editor.remove(change.key)
                        }
                    }
                    editor.apply()
                    // The list is cleared after the final apply, so the next call persists only
                    // changes added since.
                    changes.clear()
                }
                Unit
            }

            20 -> {
                arg as RenderEvent
                (capturedArg as WebviewElement).load(capturedOwner as Context)
                Unit
            }

            21 -> {
                val error = arg as Throwable?
                if (error == null) {
                    ParcelReader.finishImageLoad((capturedArg as ImageTarget).view as ImageView)
                } else {
                    (capturedOwner as CaseDispatcher).invoke(error)
                }
                Unit
            }

            22 -> {
                // Runs the click action only when the argument equals the captured id. The same
                // pattern repeats for the timing and failure actions below.
                if (arg as String == (capturedArg as String?)) {
                    (capturedOwner as ClickAction).invoke()
                }
                Unit
            }

            23 -> {
                if (arg as String == (capturedArg as String?)) {
                    (capturedOwner as TimingAction).invoke()
                }
                Unit
            }

            24 -> {
                if (arg as String == (capturedArg as String?)) {
                    (capturedOwner as TimingAction).invoke()
                }
                Unit
            }

            25 -> {
                if (arg as String == (capturedArg as String?)) {
                    (capturedOwner as CallbackFailureAction).invoke()
                }
                Unit
            }

            26 -> {
                arg as Throwable
                (capturedArg as ImageElement).reportError(TapsellException("Element image could not be downloaded."))
                ParcelReader.finishImageLoad(capturedOwner as ImageView)
                Unit
            }

            else -> {
                // An unknown case number passes the argument to TypeChecks.reject and then always
                // throws.
                TypeChecks.reject(arg)
                throw NullPointerException()
            }
        }
    }
}
