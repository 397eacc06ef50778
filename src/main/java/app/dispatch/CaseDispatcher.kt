/*
 * Runs one of many unrelated one-argument callbacks, chosen by caseId, using the two values
 * captured at construction. Each call to invoke casts the argument and both captured values to the
 * types that case expects, then acts on them. The cases include in-app message display, task retry
 * or success reporting, persisting event-store changes, completing a future, failing pending
 * DataStore updates, building and defaulting waterfalls, string-matched triggers, image cleanup,
 * and descriptor lookups passed to LibraryLambdas. Cases 15 and 21 hand their result or error to
 * another CaseDispatcher held in a captured slot. A value of the wrong type for its case throws
 * ClassCastException only when invoke runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch

import android.content.Context
import android.widget.ImageView

import app.ads.actions.WaterfallMapper
import billboard.CallbackFailureAction
import billboard.ImageElement
import billboard.TimingAction
import billboard.WebviewElement
import app.changes.EventStoreChange
import app.changes.RemovedMessageChange
import app.changes.StoredMessageChange
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import androidx.datastore.core.SimpleActor
import billboard.ClickCallbackTask as ClickAction
import kotlin.jvm.functions.Function1 as ErrorCallback
import kotlinx.coroutines.Job as DispatchLambda
import androidx.datastore.core.Message.Update as DataStoreUpdate
import app.dispatch4.LibraryLambdas
import app.dispatch2.Dispatcher2
import taskresult.TaskCallback
import errors.Failures
import click.ClickAction as RenderEvent
import app.eventstore.EventStore
import lambdas.CompleterConfig
import lambdas.SwitchLambda
import app.tasks2.DispatchLambda as ImageTarget
import inapp.json.InAppMessageJsonAdapter
import app.install.ActionRunnable
import app.logging.MetrixLogger
import app.logging.TaggedLogEvent
import logging.Logger
import inapp.json.MessageBatch as EventQueue
import app.parcel.ParcelSender
import app.tasks.PreferenceMap
import storage.ConfigStore
import app.text.TextUtils2
import coil.util.CoilUtils
import persistence.StoredValues
import androidx.work.impl.constraints.ConstraintsState as DataEvent

import com.google.firebase.crashlytics.internal.common.y_2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.NonNullJsonAdapter

import ir.dorravo.AutomationUserIdState
import ir.dorravo.UserIdManager
import ir.dorravo.internal.messaging.message.SystemEvent as Message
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
import kotlinx.coroutines.Deferred
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaField
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeEnhancementInfo
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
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
     * Builds a case-1 dispatcher: parcel becomes capturedArg and holder becomes capturedOwner, so
     * a send failure logs the parcel's message count and then asks holder to retry. The sender
     * argument is not stored.
     */
    constructor(sender: ParcelSender, parcel: EventQueue, holder: TaskCallback) : this(parcel, 1, holder)

    /**
     * The return value depends on the case: the lookups in cases 0, 8, 9 and 10 return what
     * LibraryLambdas.call returns, case 6 returns a String, case 13 returns JavaTypeQualifiers,
     * and every other case returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                val name = arg as Name
                // The library's own enum-entry lookup; a name with no enum entry proto yields null.
                LibraryLambdas.call(
                    "kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor\$EnumEntryClassDescriptors",
                    "enumEntryByName\$lambda\$3", null, capturedArg, capturedOwner as DeserializedClassDescriptor, name,
                )
            }

            1 -> {
                val error = arg as Throwable
                val events = (capturedArg as EventQueue).messages
                // The warning carries the event count and the error's localized message as extra
                // fields, and a retry is requested whatever kind of error arrived.
                MetrixLogger.instance.warnWithCause("Messaging", "Parcel sending failed, scheduling a retry", error,
                    "Event Count" to events.size, "Cause" to error.localizedMessage)
                (capturedOwner as TaskCallback).retry()
                Unit
            }

            2 -> {
                val list = arg as List<InAppMessage>
                MetrixLogger.instance.debug("InApp", "There is ${list.size} in app message to show")
                val task = (capturedOwner as GetInAppMessagesTask)
                // Each message gets a fresh controller from create() and is shown in list order;
                // an empty list still reaches success.
                list.forEach { task.inAppMessageController.create().show(it) }
                (capturedArg as TaskCallback).success()
                Unit
            }

            3 -> {
                // The captured job is cancelled before the event is forwarded. trySend does not
                // suspend, and its result is not checked.
                val event = arg as DataEvent
                (capturedArg as DispatchLambda).cancel(null)
                (capturedOwner as ProducerScope<Any?>).trySend(event)
                Unit
            }

            4 -> {
                val event = arg as TaggedLogEvent
                val builder = StringBuilder("Ignoring ").append(event.items.size)
                    .append(" messages with type ")
                val message = capturedArg as Message
                // For an event holding 3 items whose message type is login, the text becomes
                // "Ignoring 3 messages with type login, too many messages of this type are already
                // pending".
                event.message = builder.append(message.event).append(", too many messages of this type are already pending").toString()
                // The store's pending count for the same event type is attached under the label
                // "Pending Count".
                event.putData((capturedOwner as EventStore).pendingCounts[message.event], "Pending Count")
                Unit
            }

            5 -> {
                val holder = capturedOwner as TaskCallback
                val manager = capturedArg as UserIdManager
                val stateStore = manager.f
                val model = arg as UserIdCaptureResponseModel

                // When model.a is false, nothing is stored and the task only schedules a retry.
                if (model.a) {
                    var userId = model.b
                    var customId = ""
                    // A null model.b requests a retry but does not stop here: an empty string is
                    // stored in its place and the rest of the branch still runs.
                    if (userId == null) {
                        holder.retry()
                        userId = ""
                    }
                    val properties = UserIdManager.m
                    StoredValues.setValue(manager.k, properties[3], userId)
                    val receivedCustomId = model.c
                    // A null model.c leaves customId empty, and a retry is requested only when
                    // manager.c() is not blank; a non-null value is stored as given.
                    if (receivedCustomId == null) {
                        if (!TextUtils2.isBlank(manager.c())) {
                            holder.retry()
                        }
                    } else {
                        customId = receivedCustomId
                    }
                    StoredValues.setValue(manager.j, properties[2], customId)
                    // The cache is reset after both writes and before manager.b() is read to pick
                    // the state.
                    stateStore.cache.reset()
                    // The state is EMPTY when manager.b() has length 0 and VALUED otherwise, and
                    // its name is what gets stored. success is called on this path even if an
                    // earlier step already asked for a retry.
                    val state = if (manager.b().length == 0) AutomationUserIdState.EMPTY else AutomationUserIdState.VALUED
                    stateStore.stateValue.put(state.name)
                    holder.success()
                } else {
                    holder.retry()
                }
                Unit
            }

            6 -> {
                // Takes the key at position intValue in the captured list, then reads that key's
                // value from the captured map. For example, index 1 of [a, b] reads map[b]. A key
                // with no entry gives the string "null", and an index past the end of the list
                // throws IndexOutOfBoundsException.
                val intValue = (arg as Number).toInt()
                (capturedArg as LinkedHashMap<*, *>)[(capturedOwner as List<*>)[intValue]].toString()
            }

            7 -> {
                val error = arg as Throwable?
                val completer = capturedArg as CompleterConfig<Any?>
                // A null error means the Deferred finished normally, so its result is read and
                // handed to the completer.
                if (error != null) {
                    // On cancellation the completer is marked as attempted and its future is
                    // cancelled. tag, future and cancellationFuture are cleared only when that
                    // cancel succeeds.
                    if (error is CancellationException) {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        // Any other failure becomes the completer's exception.
                        completer.setException(error)
                    }
                } else {
                    // getCompleted throws the job's failure, or IllegalStateException("This job has
                    // not completed yet") while it is still running.
                    val result = (capturedOwner as Deferred<*>).getCompleted()
                    completer.set(result)
                }
                Unit
            }

            8 -> {
                val name = arg as Name
                // A name matching the captured function returns just that function; otherwise the
                // library searches by name and in the supertypes.
                LibraryLambdas.call(
                    "kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope",
                    "isVisibleAsFunctionInCurrentClass\$lambda\$8\$lambda\$7\$lambda\$6", null,
                    capturedArg as SimpleFunctionDescriptor, capturedOwner as LazyJavaClassMemberScope, name,
                )
            }

            9 -> {
                val name = arg as Name
                // The library's nested-class lookup: nested Java classes by name, and enum entries
                // for the class's enum fields.
                LibraryLambdas.call(
                    "kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope",
                    "nestedClasses\$lambda\$59", null,
                    capturedArg as LazyJavaClassMemberScope, capturedOwner as LazyJavaResolverContext, name,
                )
            }

            // Unlike cases 0, 8 and 9, arg is passed on without a cast.
            10 -> {
                // The library's class lookup in a Java package, for a name or a Java class.
                LibraryLambdas.call(
                    "kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope",
                    "classes\$lambda\$1", null,
                    capturedArg as LazyJavaPackageScope, capturedOwner as LazyJavaResolverContext, arg,
                )
            }

            11 -> {
                // The producer is signalled only when the reported name equals the captured file's
                // name. File.name is never null, so a null arg never matches.
                if (arg as String? == (capturedArg as File).name) {
                    val handler = capturedOwner as ProducerScope<Unit>
                    // When the non-suspending offer fails, the send blocks to deliver the signal
                    // instead.
                    handler.channel.trySendBlocking(Unit)
                }
                Unit
            }

            12 -> {
                // The captured error callback runs first. The queue is then closed with the same
                // cause, so no new update can be queued while the loop below drains it.
                val cause = arg as Throwable?
                (capturedArg as ErrorCallback<Throwable?, Unit>).invoke(cause)
                // The actor's message queue is private to the library, so it is read reflectively.
                val queue = SimpleActor::class.java.getDeclaredField("messageQueue")
                    .apply { isAccessible = true }.get(capturedOwner as SimpleActor<*>) as Channel<Any?>
                queue.close(cause)
                // Fail every update still waiting in the closed queue.
                do {
                    // An empty queue answers with a failure, which counts as no message and ends the
                    // loop.
                    val message: Any? = queue.tryReceive().getOrNull()
                    // handled stays null when no message was taken, and that ends the loop.
                    var handled: Unit? = null
                    if (message != null) {
                        val ack = (message as DataStoreUpdate<*>).ack
                        // A null cause is replaced with a CancellationException, so every waiting
                        // ack is still completed exceptionally.
                        val error = cause
                            ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        ack.completeExceptionally(error)
                        handled = Unit
                    }
                } while (handled != null)
                Unit
            }

            13 -> {
                // Returns the qualifiers stored for this index. When the map has no entry, it uses
                // what the captured SwitchLambda computes for the same index.
                val intValue = (arg as Number).toInt()
                (capturedArg as TypeEnhancementInfo).map[intValue]
                    ?: (capturedOwner as SwitchLambda).invoke(intValue) as JavaTypeQualifiers
            }

            // arg is written as JSON to the captured writer through the adapter's non-null
            // delegate. A null arg fails the String cast before anything is written.
            14 -> {
                ((capturedArg as InAppMessageJsonAdapter).delegate as NonNullJsonAdapter<Any?>).toJson(
                    capturedOwner as JsonWriter,
                    arg as String,
                )
                Unit
            }

            15 -> {
                val map = arg as Map<*, *>
                val target = capturedArg as CaseDispatcher
                val mapper = capturedOwner as WaterfallMapper
                val capacity = mapCapacity(map.size)
                // LinkedHashMap keeps the input map's iteration order in the result.
                val waterfalls = LinkedHashMap<Any?, Any?>(capacity)

                for (entry in map.entries) {
                    val key = entry.key

                    // Each response becomes a Waterfall built from its id, the entry key cast to
                    // String, its type and its mapped waterfall. A key that is not a String throws
                    // ClassCastException.
                    with(entry.value as WaterfallResponse) {
                        Waterfall(
                            waterfallId,
                            entry.key as String,
                            type,
                            mapper.convert(waterfall),
                        )
                    }.also {
                        // Each Waterfall is stored under the original key, so the result has one
                        // entry per input entry.
                        waterfalls[key] = it
                    }
                }
                // The finished map goes to the captured dispatcher, and that dispatcher's case
                // decides what happens next.
                target.invoke(waterfalls)
                Unit
            }

            16 -> {
                val map = arg as Map<*, *>
                Logger.instance.info("Mediator", "Waterfall", "Default waterfall was captured for all zones", "ZoneCount" to map.size)

                val defaults = (capturedArg as y_2).h as PreferenceMap

                // Entries already present win. For example, defaults {z1: A} merged with input
                // {z1: B, z2: C} gives {z1: A, z2: C}. The captured dispatcher's action runs once,
                // after all entries are merged.
                for (entry in map.entries) {
                    if (!defaults.containsKey(entry.key)) {
                        defaults.put(entry.key, entry.value)
                    }
                }
                (capturedOwner as Dispatcher2).invokeAction()
                Unit
            }

            17 -> {
                val error = arg as Throwable
                // After the failure is logged with its zone id, control passes to the captured
                // dispatcher's secondary runnable, so the caller carries on after the error.
                val zoneId = capturedArg as String?
                Logger.instance.error("Mediator", "Waterfall", "Error trying to fetch zoneId waterfall", error, "zoneId" to zoneId)
                ((capturedOwner as Dispatcher2).secondary as ActionRunnable).invoke()
                Unit
            }

            18 -> {
                val map = arg as Map<String, Any>
                // The new values are merged into the config store before success is reported, so
                // work started by success can read them.
                MetrixLogger.instance.info("Config", "New SDK config was retrieved successfully.", "Config" to map)
                (capturedArg as ConfigStore).values.putAll(map)
                (capturedOwner as TaskCallback).success()
                Unit
            }

            19 -> {
                val store = capturedOwner as EventStore
                arg as EventStoreChange
                val changes = capturedArg as ArrayList<*>

                // An empty change list returns without opening an editor.
                if (changes.isNotEmpty()) {
                    MetrixLogger.instance.trace("EventStore", "Persisting ${changes.size} changes in message store")
                    val editor = store.preferences.edit()
                    for (change in changes) {
                        // Each change is applied in list order. A stored message is written as
                        // JSON by the store's adapter, and continue skips the removal check for
                        // it.
                        if (change is StoredMessageChange) {
                            val stored = change.message
                            val json = store.messageAdapter.toJson(stored)
                            // Stored messages are keyed by stored.message.id, which removals must match
                            // through change.key.
                            editor.putString(stored.message.id, json).apply()
                            continue
                        }
                        if (change is RemovedMessageChange) {
                            editor.remove(change.key)
                        }
                    }
                    editor.apply()
                    // Clearing the captured list after persisting means a later call writes only
                    // the changes added since then.
                    changes.clear()
                }
                Unit
            }

            20 -> {
                // The click event itself is not used; the captured element logs with the captured
                // context.
                arg as RenderEvent
                (capturedArg as WebviewElement).logEvent(capturedOwner as Context)
                Unit
            }

            21 -> {
                // A null error counts as success and disposes of the image request on the target's
                // view. A non-null error goes to the captured dispatcher instead.
                val error = arg as Throwable?
                if (error == null) {
                    CoilUtils.dispose((capturedArg as ImageTarget).payload as ImageView)
                } else {
                    (capturedOwner as CaseDispatcher).invoke(error)
                }
                Unit
            }

            // Cases 22 to 25 follow one pattern: the captured action runs only when arg equals the
            // captured string. A null captured string never matches, because arg is cast to a
            // non-null String.
            22 -> {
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

            // This is the same check as case 23, with its own captured TimingAction.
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
                // The download error itself is dropped. The element is shown a fixed exception,
                // and then the image request on the captured view is disposed.
                arg as Throwable
                (capturedArg as ImageElement).showFailure(TapsellException("Element image could not be downloaded."))
                CoilUtils.dispose(capturedOwner as ImageView)
                Unit
            }

            else -> {
                // Any caseId outside 0 to 26 reaches this branch. If Failures.raise returns
                // normally, the NullPointerException still ends the call.
                Failures.raise()
                throw NullPointerException()
            }
        }
    }
}
