/*
 * Implements a single Function1 whose invoke runs one of twenty-nine numbered bodies, chosen by
 * caseIndex, with a fallback body for any other index; capturedValue is cast to whatever type the
 * chosen body expects. The bodies cover Kotlin reflection descriptor and type work, error and
 * trace logging, SharedPreferences flushing, analytics session and user-attribute sending,
 * tracker-location parsing, measurement manager creation and DataStore cleanup. Each instance is
 * fixed to one body when it is constructed. Callers must therefore pair caseIndex with a
 * capturedValue and an argument of the types that body casts to, or invoke throws
 * ClassCastException. The class keeps no state of its own beyond its two vals; any effects come
 * from what the bodies change inside capturedValue or the services they call.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import app.dispatch4.Checks
import config.ConfigChange
import scheduler.ConfigRepository
import androidx.datastore.core.DataStoreImpl as ChannelResource
import androidx.datastore.core.Final as ErrorWrapper
import androidx.datastore.core.FileReadScope as FileSource
import inapp.json.DeliveryPolicy
import app.ads.DataToEraseUpperBound
import androidx.datastore.core.FileStorage as FileFactory
import ir.dorravo.analytics.messaging.Session
import ir.dorravo.notification.NotificationInitializer
import ir.dorravo.notification.push.NotificationStorage_Provider
import java.io.File
import java.lang.reflect.Method
import java.util.Objects
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl
import kotlin.reflect.jvm.internal.impl.load.java.SpecialGenericSignatures
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ContextKt
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.ClassDeclaredMemberIndex
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaLoadingKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNamesUtilKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import app.logging.MetrixLogger
import matching.MatchGroups
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager.Api33Ext5Impl as MeasurementWrapper
import persistence.StoredValues
import app.tasks.PreferenceStore
import logging.LogEntryBuilder
import app.logging.LogLevel
import logging.LogTag
import logging.Logger
import app.bootstrap.AppServices

// One lambda class shared by many call sites; caseIndex picks the body to run.
class DispatchLambda(
    val capturedValue: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Dispatches on caseIndex. Any index outside 0 to 28, including a negative one, falls to the
     * else branch, which expects a DataToEraseUpperBound argument and a captured
     * TypeParameterUpperBoundEraser.
     */
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val element = o
                // Prints a placeholder when the element is the captured collection itself, so a
                // collection that contains itself does not recurse without end. A null element
                // prints as the text null through Kotlin's Any?.toString.
                return if (element === capturedValue) "(this Collection)" else element.toString()
            }
            1 -> {
                val descriptor = o as CallableMemberDescriptor
                // Only members of kind DECLARATION qualify, and then only when the captured
                // customizer's class mapper reports their containing class as mutable. The &&
                // short-circuits, so the ClassDescriptor cast runs only for declarations.
                return descriptor.kind == CallableMemberDescriptor.Kind.DECLARATION &&
                    (capturedValue as JvmBuiltInsCustomizer).j2kClassMapper.isMutable(
                        descriptor.containingDeclaration as ClassDescriptor,
                    )
            }
            2 -> {
                val error = o as Throwable
                // Builds an error event tagged with the captured strings and carrying the thrown
                // error, then logs it. Unit is the callback's result.
                val event = MetrixLogger.instance.newErrorEvent()
                event.tags.addAll((capturedValue as Array<String>).copyOf())
                event.throwable = error
                event.log()
                return Unit
            }
            3 -> {
                // Writes everything into one editor in this order: adapters first, then pending
                // values, then removals. A pending value overrides an adapter's write to the same
                // key. Android's editor applies removals before puts whatever the call order, so a
                // key that is both pending and removed keeps the pending value.
                val removedKeys =
                    (capturedValue as PreferenceStore).removedKeys
                val values = capturedValue.pendingValues
                val editor = capturedValue.sharedPreferences.edit()
                for (adapter in capturedValue.stores.values) {
                    adapter.writeTo(editor)
                }
                for (extra in values.entries) {
                    // Only String, Int, Long, Boolean and Float values are written. A value of any
                    // other type, or a null, is skipped silently, yet it is still dropped when the
                    // pending map is cleared below.
                    when (val extraValue = extra.value) {
                        is String -> {
                            editor.putString(extra.key, extraValue)
                        }
                        is Int -> {
                            editor.putInt(extra.key, extraValue)
                        }
                        is Long -> {
                            editor.putLong(extra.key, extraValue)
                        }
                        is Boolean -> {
                            editor.putBoolean(extra.key, extraValue)
                        }
                        is Float -> {
                            editor.putFloat(extra.key, extraValue)
                        }
                    }
                }
                for (removedKey in removedKeys) {
                    editor.remove(removedKey)
                }
                // apply() persists in the background and reports no failure. Both maps are cleared
                // only after the editor has been handed off, so the next flush starts empty.
                editor.apply()
                values.clear()
                removedKeys.clear()
                return Unit
            }
            4 -> {
                val module = o as ModuleDescriptor
                // Builds Array<String> with invariant projection from the module's built-ins,
                // while the String element type comes from the captured built-ins instance.
                val arrayType = module.builtIns.getArrayType(
                    Variance.INVARIANT,
                    (capturedValue as KotlinBuiltIns).stringType,
                )
                return arrayType
            }
            5 -> {
                val refiner = o as KotlinTypeRefiner
                // The refiner arrives as the argument, while the intersection constructor is fixed
                // when the lambda is created. Each call refines the constructor and builds a new
                // type from it.
                return (capturedValue as IntersectionTypeConstructor)
                    .refine(refiner)
                    .createType()
            }
            6 -> {
                val type = o as KotlinType
                // Applies the captured type-rendering function and converts its result to text, so
                // a null result becomes the text null.
                return (capturedValue as Function1<KotlinType, Any?>).invoke(type).toString()
            }
            7 -> {
                val refiner = o as KotlinTypeRefiner
                // refineDescriptor can return null, and in that case this body returns null
                // instead of a default type.
                val descriptor = refiner.refineDescriptor(
                    capturedValue as DeserializedTypeAliasDescriptor,
                )
                return descriptor?.defaultType
            }
            8 -> {
                val type = o as UnwrappedType
                val result: Boolean
                // Error types never match. Otherwise the result is true only when the type's
                // classifier is a type parameter that belongs to a declaration other than the
                // captured alias, such as an enclosing class's parameter used inside the alias.
                // The alias's own parameters, and ordinary classes, give false.
                if (!KotlinTypeKt.isError(type)) {
                    val typeAlias = capturedValue as AbstractTypeAliasDescriptor
                    result = type.constructor.declarationDescriptor.let {
                        it is TypeParameterDescriptor && it.containingDeclaration != typeAlias
                    }
                } else {
                    result = false
                }
                return result
            }
            9 -> {
                val fqName = o as FqName
                val module = capturedValue as ModuleDescriptorImpl
                // Creates the package view for the given name through the captured module's
                // factory, passing the module itself and its own storage manager.
                return module.packageViewDescriptorFactory.compute(module, fqName, module.storageManager)
            }
            10 -> {
                val method = o as Method
                // Keeps every non-synthetic method. For an enum class it also drops the values and
                // valueOf members; for any other class, every non-synthetic method passes.
                return !method.isSynthetic &&
                    (
                        !(capturedValue as ReflectJavaClass).isEnum ||
                            !capturedValue.isEnumValuesOrValueOf(method)
                        )
            }
            11 -> {
                o as CallableMemberDescriptor
                val signatureToJvmName =
                    SpecialGenericSignatures.SIGNATURE_TO_JVM_REPRESENTATION_NAME
                // Reports whether the captured function's JVM signature is a key of the special
                // generic signature map. The argument is cast but otherwise unused.
                val signature = MethodSignatureMappingKt.computeJvmSignature(capturedValue as SimpleFunctionDescriptor)
                if (signatureToJvmName != null) {
                    return signatureToJvmName.containsKey(signature)
                } else {
                    Checks.fail(
                        "null cannot be cast to non-null type " +
                            "kotlin.collections.Map<K, *>",
                    )
                    return null
                }
            }
            12 -> {
                val fqName = o as FqName
                // Looks up the nullability state for this name from the captured states map, using
                // the most specific matching entry.
                return FqNamesUtilKt.findValueForMostSpecificFqname(
                    fqName,
                    (capturedValue as NullabilityAnnotationStatesImpl<*>).states,
                )
            }
            13 -> {
                // The cast checks that the argument is a Boolean, but its value is never read.
                o as Boolean
                // Reading the lateinit property fails if it was never set.
                (capturedValue as NotificationInitializer).notificationComponent
                NotificationStorage_Provider.get().b(0)
                return Unit
            }
            14 -> {
                // Sends a finished session to the dispatcher as a Session message with IMMEDIATE
                // delivery. It is skipped only when analyticsSDKEnabled is stored as false; a
                // missing setting counts as enabled.
                val sessionInfo = o as app.session.SessionStopEvent
                val messenger = (
                    capturedValue as ir.dorravo.analytics.SessionEndReporter
                    ).b
                val sessionNumber = sessionInfo.sessionNum
                val sessionId = sessionInfo.sessionId
                val screenFlow = sessionInfo.activityFlow
                val durationMillis = sessionInfo.duration
                val settings = messenger.settings
                if (settings.getBoolean("analyticsSDKEnabled", true)) {
                    val dispatcher = messenger.dispatcher
                    val duration = AppServices.millis(durationMillis)
                    dispatcher.send(
                        Session(sessionId, sessionNumber, screenFlow, duration),
                        DeliveryPolicy.IMMEDIATE,
                        false,
                    )
                }
                return Unit
            }
            15 -> {
                o as Boolean
                // The settings check gates only the info event and the dispatch. The attribute map
                // built further down is merged into the store whether or not the setting is
                // enabled.
                run {
                    val logger = MetrixLogger.instance
                    logger.trace("User", "Sending a new User attributes message")
                    val updater = capturedValue as ir.dorravo.analytics.UserAttributesHolder
                    val lastUser = updater.c
                    val currentUser = updater.a()
                    lastUser.set(currentUser)
                    val messenger = updater.a
                    val user = updater.a()
                    // The copy, not the object returned by a(), is what gets logged and sent. It
                    // goes out with WHENEVER delivery, unlike the session body, which uses
                    // IMMEDIATE.
                    val userCopy = user.copy(
                        user.e,
                        user.f,
                        user.g,
                        user.h,
                        user.i,
                        user.j,
                        user.k,
                        user.l,
                        user.m,
                        user.n,
                        user.o,
                        user.p,
                        user.q,
                        user.r,
                        user.s,
                        user.t,
                    )
                    val settings = messenger.settings
                    if (settings.getBoolean("analyticsSDKEnabled", true)) {
                        val event = logger.newInfoEvent()
                        event.message = "New user attribute received"
                        event.tags.addAll(arrayOf("User"))
                        event.putData(userCopy, "Attributes")
                        event.immediate = true
                        event.log()
                        val dispatcher = messenger.dispatcher
                        dispatcher.send(userCopy, DeliveryPolicy.WHENEVER, false)
                    }
                    val attributeStore = updater.b
                    val latestUser = updater.a()
                    // A LinkedHashMap keeps the fixed keys in the order written here, followed by
                    // the entries from t. An entry from t whose key matches a fixed key replaces
                    // that value but keeps the fixed key's position.
                    val attributes = linkedMapOf<String, String>()
                    val rawCustomId = latestUser.e
                    if (rawCustomId != null) {
                        // An empty customId is treated like a missing one and left out. Every
                        // other field is added even when it is empty; only null skips it. For
                        // example, customId "" is omitted, but firstName "" is stored.
                        val customId = rawCustomId.let {
                            if (it.length == 0) null else it
                        }
                        if (customId != null) {
                            attributes.put("customId", customId)
                        }
                    }
                    val firstName = latestUser.f
                    if (firstName != null) {
                        attributes.put("firstName", firstName)
                    }
                    val lastName = latestUser.g
                    if (lastName != null) {
                        attributes.put("lastName", lastName)
                    }
                    val phone = latestUser.h
                    if (phone != null) {
                        attributes.put("phone", phone)
                    }
                    val hashedPhone = latestUser.i
                    if (hashedPhone != null) {
                        attributes.put("hashedPhone", hashedPhone)
                    }
                    val email = latestUser.j
                    if (email != null) {
                        attributes.put("email", email)
                    }
                    val hashedEmail = latestUser.k
                    if (hashedEmail != null) {
                        attributes.put("hashedEmail", hashedEmail)
                    }
                    val country = latestUser.l
                    if (country != null) {
                        attributes.put("country", country)
                    }
                    val city = latestUser.m
                    if (city != null) {
                        attributes.put("city", city)
                    }
                    val region = latestUser.n
                    if (region != null) {
                        attributes.put("region", region)
                    }
                    val locality = latestUser.o
                    if (locality != null) {
                        attributes.put("locality", locality)
                    }
                    val gender = latestUser.p
                    if (gender != null) {
                        // Gender is stored by its name, and birthday as its millisecond value
                        // written as decimal text.
                        attributes.put("gender", gender.name)
                    }
                    val birthday = latestUser.q
                    if (birthday != null) {
                        attributes.put("birthday", birthday.toMillis().toString())
                    }
                    val fcmToken = latestUser.r
                    if (fcmToken != null) {
                        attributes.put("fcmToken", fcmToken)
                    }
                    attributes.putAll(latestUser.t.mapValues { it.value.toString() })
                    // putAll merges instead of replacing, so keys that this user lacks keep
                    // whatever value the store already had.
                    attributeStore.l.putAll(attributes)
                    return Unit
                }
            }
            16 -> {
                val location = o as String
                val deeplinkHandler = capturedValue as ir.dorravo.attribution.j_2
                val locationRegex = ir.dorravo.attribution.j_2.l
                // find(0) searches from the start of the string, so the pattern can match anywhere
                // in it unless the pattern is anchored.
                val matcher = locationRegex.toPattern().matcher(location)
                val matchResult = if (matcher.find(0)) {
                    kotlin.text.MatcherMatchResult(matcher, location)
                } else {
                    null
                }
                val uri = if (matchResult != null) {
                    val host = (matchResult.groupValues as MatchGroups).get(1) as String
                    Uri.parse(
                        (matchResult.groupValues as MatchGroups).get(2) as String +
                            "://" +
                            host,
                    )
                } else {
                    // With no match, an error is logged together with the location, and nothing on
                    // the captured object changes.
                    MetrixLogger.instance.error(
                        "Deeplink",
                        "Invalid tracker location provided.",
                        Pair("Location", location),
                    )
                    null
                }
                if (uri != null) {
                    // On success the uri is assigned to g, then i is set to true, then a(uri) is
                    // called, in that order.
                    deeplinkHandler.g = uri
                    deeplinkHandler.i = true
                    deeplinkHandler.a(uri)
                }
                return Unit
            }
            17 -> {
                o as String
                val referrerHandler = capturedValue as ir.dorravo.attribution.ReferrerCaptureTimeStore
                // The string argument is ignored. Only the current time is stored, through
                // StoredValues.setValue, with the class's first properties entry passed as the
                // property.
                val now = AppServices.now()
                val storedTime = referrerHandler.b
                val property = ir.dorravo.attribution.ReferrerCaptureTimeStore.properties[0]
                StoredValues.setValue(storedTime, property, now)
                return Unit
            }
            18 -> {
                // Adapts a no-argument callback to a one-argument Boolean callback by discarding
                // the Boolean.
                o as Boolean
                (capturedValue as Function0<Unit>).invoke()
                return Unit
            }
            19 -> {
                val annotation = o as JavaAnnotation
                val annotations = capturedValue as LazyJavaAnnotations
                // Maps each Java annotation through the shared mapper, passing along the captured
                // annotations' c and their areAnnotationsFreshlySupported flag.
                return JavaAnnotationMapper.INSTANCE.mapOrResolveJavaAnnotation(
                    annotation,
                    annotations.c,
                    annotations.areAnnotationsFreshlySupported,
                )
            }
            20 -> {
                val typeParameter = o as JavaTypeParameter
                val resolver = capturedValue as LazyJavaTypeParameterResolver
                // Type parameters that this resolver does not own return null. For owned ones, the
                // descriptor index is the resolver's offset plus the local index, so offset 2 and
                // local index 1 give index 3. The descriptor also gets a child context whose
                // default qualifiers come from the owner's annotations.
                val index = resolver.typeParameters[typeParameter] as Int?
                return if (index == null) {
                    null
                } else {
                    val indexValue = index.toInt()
                    val context = resolver.c
                    val childContext = ContextKt.child(context, resolver)
                    val ownerAnnotations = resolver.containingDeclaration.annotations
                    val resolvedContext = ContextKt.copyWithNewDefaultTypeQualifiers(childContext, ownerAnnotations)
                    LazyJavaTypeParameterDescriptor(
                        resolvedContext,
                        typeParameter,
                        resolver.typeParametersIndexOffset + indexValue,
                        resolver.containingDeclaration,
                    )
                }
            }
            21 -> {
                // Ignores the argument and returns whatever the captured supplier produces, null
                // included.
                return (
                    capturedValue as Function0<*>
                    ).invoke()
            }
            22 -> {
                o as Context
                // The Context argument is only cast; the manager is obtained from the captured
                // context instead. requireNonNull throws NullPointerException if no manager comes
                // back.
                val manager = MeasurementManager.get(
                    capturedValue as Context,
                )
                return MeasurementWrapper(Objects.requireNonNull(manager))
            }
            23 -> {
                val error = o as Throwable
                // Has the same shape as the body for case 2, but goes through Logger.instance and
                // a builder, with the captured LogTag array spread as varargs.
                val entry = LogEntryBuilder(
                    Logger.instance,
                    null,
                    null,
                    LogLevel.ERROR,
                    null,
                    null,
                    null,
                    59,
                )
                entry.withTags(
                    *(capturedValue as Array<LogTag>),
                )
                entry.throwable = error
                entry.log()
                return Unit
            }
            24 -> {
                val method = o as JavaMethod
                val memberIndex = capturedValue as ClassDeclaredMemberIndex
                val memberFilter = memberIndex.memberFilter
                // A method is kept only if the captured index's filter accepts it and it is not an
                // Object method declared in an interface. The filter runs first, so it is called
                // for every method.
                val accepted = memberFilter.invoke(method) as Boolean
                return accepted && !JavaLoadingKt.isObjectMethodInInterface(method)
            }
            25 -> {
                o as KotlinTypeRefiner
                val classDescriptor = capturedValue as LazyJavaClassDescriptor
                // The refiner is only cast, and each call builds a new member scope. The supertype
                // flag is true only when the class has an additional supertype descriptor.
                return LazyJavaClassMemberScope(
                    classDescriptor.c,
                    classDescriptor,
                    classDescriptor.jClass,
                    classDescriptor.additionalSupertypeClassDescriptor != null,
                    classDescriptor.unsubstitutedMemberScope,
                )
            }
            26 -> {
                val error = o as Throwable?
                val resource = capturedValue as ChannelResource<Any?>
                val connection = resource.storageConnectionDelegate
                // A non-null error is written into the in-memory cache as a final state wrapping
                // that error. A null error leaves the cache unchanged.
                if (error != null) {
                    resource.inMemoryCache.tryUpdate(ErrorWrapper(error))
                }
                // isInitialized avoids creating the storage connection just to close it, so the
                // connection is closed only if it was ever created.
                if (connection.isInitialized()) connection.value.close()
                return Unit
            }
            27 -> {
                val file = o as File
                // Builds a read scope over the given file using the captured storage's serializer.
                return FileSource(
                    file,
                    (capturedValue as FileFactory<Any?>).serializer,
                )
            }
            28 -> {
                // The incoming change is only cast. The body flushes every change queued in the
                // repository's listeners list, not just this one.
                o as ConfigChange
                val repository = capturedValue as ConfigRepository
                val editor = repository.preferences.edit()
                val changes = repository.listeners as MutableList<ConfigChange>
                for (change in changes) {
                    val changeType = change.type
                    val key = change.key
                    // Type 0 writes the string value, type 1 removes the key, and any other type
                    // writes nothing. Because the editor applies removals before puts, a key with
                    // both an update and a removal queued keeps the updated value.
                    when (changeType) {
                        0 -> {
                            editor.putString(key, change.value)
                        }
                        1 -> {
                            editor.remove(key)
                        }
                    }
                }
                editor.apply()
                run {
                    val logger = MetrixLogger.instance
                    // The count and the descriptions are taken before the list is cleared. Type 0
                    // gives "UPDATE key -> value", type 1 gives "REMOVE key", and any other type
                    // gives "UNKNOWN CHANGE".
                    val message = "Persisted " + changes.size + " config changes"
                    val capacity = changes.collectionSizeOrDefault(10)
                    val descriptions = ArrayList<String>(capacity)
                    for (change in changes) {
                        val changeType = change.type
                        val key = change.key
                        val description = if (changeType != 0) {
                            if (changeType != 1) {
                                "UNKNOWN CHANGE"
                            } else {
                                "REMOVE $key"
                            }
                        } else {
                            "UPDATE $key -> " + change.value
                        }
                        descriptions.add(description)
                    }
                    logger.trace("Config", message, Pair("Changes", descriptions))
                }
                // The queued list and the cache are cleared only after apply and logging, so an
                // exception thrown earlier leaves both in place for a later flush.
                changes.clear()
                repository.cache.clear()
                return Unit
            }
            else -> {
                // Fallback for any unmatched caseIndex. It returns the erased upper bound of the
                // data's type parameter under its attributes, computed by the captured eraser.
                val data = o as DataToEraseUpperBound
                val eraser = capturedValue as TypeParameterUpperBoundEraser
                return eraser.getErasedUpperBoundInternal(data.typeParameter, data.typeAttr)
            }
        }
    }
}
