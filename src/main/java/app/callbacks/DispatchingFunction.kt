/*
 * Packs many unrelated zero-argument callbacks into one Function0 class: each instance stores a
 * target object and an integer kind, and invoke casts the target to the type that kind expects and
 * runs only that branch. The branches range from computing Kotlin reflection descriptor data to
 * Android start-up work: reading advertising, app set and Android ids, and scheduling user-id and
 * config fetch tasks. The start-up branch (kind 14) builds further instances with kinds 11 and 13
 * and hands them to subscribe and enqueue calls, so they run later against the same target. A
 * target whose type does not match its kind fails at the cast with a ClassCastException, and every
 * kind above 28 falls through to the gender branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.provider.Settings

import model.Gender
import app.components.AnalyticsComponent
import app.components.AnalyticsJson
import core.Components
import app.device.ApplicationItemKeys
import errors.Guard as Errors
import app.advertising.AdvertisingInfo
import app.identity.AndroidIdProvider
import logging.Logger
import app.model.JsonEntity
import app.observers.PendingValue
import app.platform.LocationServiceProvider
import app.platform.Preferences
import com.squareup.moshi.Types as TypeUtils
import app.reporting.ErrorReporter
import app.slots.Slot
import app.tasks.AdvertisingIdInterface
import app.tasks.AppSetIdInfo
import app.tasks.BlockingServiceConnection
import app.tasks.ComponentBundle as ConfigProvider
import app.tasks.PreferenceStore as CoreJson
import app.tasks.OneTimeWorkSpec
import app.tasks.PackageVersion
import app.tasks.ServiceLocator
import app.tasks.TaskRunner
import app.tasks.TaskSpec
import app.tasks.scheduleConfigCaptureTaskIfEnabled
import app.tasks.WorkManagerInitRunnable
import app.tasks.WorkerManagerInitChecker
import app.tracking.TimestampTracker
import id.UserIdProvider
import app.utils.Utils

import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import ir.dorravo.analytics.UserAttributesHolder
import ir.dorravo.analytics.UserAttributesHolder_Provider
import ir.dorravo.analytics.messaging.User
import ir.tapsell.mediation.core.CoreInitializer

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ArrayBlockingQueue

import kotlin.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.CompositePackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.Jsr305Settings
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationTargetMapper
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaRetentionAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaTargetAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImplKt

// Zero-argument function whose behaviour is chosen by [kind] and applied to [target].
class DispatchingFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Returns the branch's value, or Unit for branches run only for their side effects; callers
     * must know which kind they built to use the result.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (target as Array<*>).iterator()
            1 -> return (target as Iterable<*>).iterator()
            // The settings computation is consumed once: its result is returned and the field is
            // nulled, so a second invoke on the same instance reaches the error branch.
            2 -> {
                val it = target as JvmBuiltIns
                val fn = it.settingsComputation
                return if (fn != null) {
                    val r = fn.invoke() as JvmBuiltIns.Settings
                    it.settingsComputation = null
                    r
                } else {
                    // Reached when the computation is null, whether never set or already consumed;
                    // null is returned if Errors.invalidState returns normally.
                    Errors.invalidState("JvmBuiltins instance has not been initialized properly")
                    null
                }
            }
            3 -> return target as ArrayList<Any?>
            // Collects names into one set from three sources: every function and property visible
            // in each supertype's member scope, then the names of the class's own function and
            // property protos, resolved through the name resolver.
            4 -> {
                val it = target as DeserializedClassDescriptor
                val names = HashSet<Name>()
                for (type in it.typeConstructor.supertypes)
                    for (descriptor in type.memberScope.getContributedDescriptors(DescriptorKindFilter.ALL, MemberScope.Companion.ALL_NAME_FILTER))
                        if (descriptor is SimpleFunctionDescriptor || descriptor is PropertyDescriptor) names += descriptor.name
                for (functionProto in it.classProto.functionList)
                    names += NameResolverUtilKt.getName(it.c.nameResolver, functionProto.name)
                for (propertyProto in it.classProto.propertyList)
                    names += NameResolverUtilKt.getName(it.c.nameResolver, propertyProto.name)
                return names + names
            }
            5 -> {
                val it = target as DeserializedMemberScope
                // If nonDeclaredClassifierNames is null the whole result is null; otherwise it is
                // the union of class names, type alias names and those names.
                return it.nonDeclaredClassifierNames?.let { functionNames -> it.`getClassNames$deserialization`() + it.impl.typeAliasNames + functionNames }
            }
            6 -> {
                val it = target as DeserializedTypeParameterDescriptor
                // Loads the annotations of this type parameter's proto through the annotation
                // loader and copies them into a list.
                return it.c.components.annotationAndConstantLoader.loadTypeParameterAnnotations(it.proto, it.c.nameResolver).toList()
            }
            7 -> {
                // The owner's callback runs only when a value is pending; a null value makes this
                // a no-op that still returns Unit.
                val it = target as PendingValue
                val value = it.value
                if (value != null) {
                    it.owner.callback.invoke(value)
                }
                return Unit
            }
            8 -> {
                val it = target as ScopesHolderForClass<MemberScope>
                // Builds the member scope by passing the owner module's type refiner to the stored
                // factory.
                return it.scopeFactory.invoke(it.kotlinTypeRefinerForOwnerModule) as MemberScope
            }
            9 -> {
                val it = target as AnalyticsJson
                return it.moshi.adapter(JsonEntity::class.java)
            }
            10 -> {
                Logger.instance.info("Initialization", "Tapsell initialization completed")
                (target as ServiceLocator).getCache().firstBucket.fire()
                return Unit
            }
            // Triggers a config fetch when the stored user id and the configured userId differ,
            // with empty strings treated as null. Example: stored "" and config "" both become
            // null, so nothing is scheduled; stored "abc" and config "" differ, so CONFIG_TASK is
            // scheduled.
            11 -> {
                val it = target as ConfigProvider
                val stored = it.reporter.userIdHolder.userIdStore.get() ?: ""
                val previous = if (stored.length <= 0) null else stored
                val current = it.reporter.config.getString("userId", "")
                val now = if (current.length > 0) current else null
                if (previous != now) {
                    it.sharedState.scheduleOneTime(OneTimeWorkSpec.CONFIG_TASK)
                }
                return Unit
            }
            // Builds an adapter for Map<String, Long>; javaObjectType gives the boxed Long class,
            // since map values are objects.
            12 -> return (target as CoreJson).moshiHolder.adapter(TypeUtils.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))
            // Either schedules the periodic user-id fetch or cancels it by its task name; the
            // update flag defaults to true when the config has no value.
            13 -> {
                val it = target as UserIdProvider
                val config = it.config
                val shouldUpdateUserId = config.getBoolean("userIdUpdateEnabled", true)
                val dispatcher = it.scheduler
                if (shouldUpdateUserId) {
                    val fetchingInterval = config.getTimeSpan("userIdUpdateInterval", Utils.intervalOf(1L))
                    dispatcher.schedulePeriodic(TaskSpec(fetchingInterval, 0))
                } else {
                    dispatcher.cancel("tapsell_user_id_fetch_task")
                }
                return Unit
            }
            // Start-up sequence: adds the log handler to the logger's sinks, starts the
            // WorkManager check, fills in device ids, records the version name, then sets up
            // user-id and config tasks.
            14 -> {
                val it = target as CoreInitializer
                val logHandler = it.logHandler
                val logger = Logger.instance
                // The sink list is changed while holding the logger's lock.
                synchronized(logger) {
                    logger.sinks.add(logHandler)
                }
                val workerManagerInitChecker = it.workerManagerInitChecker
                TaskRunner.execute(WorkerManagerInitChecker.executor, WorkManagerInitRunnable(workerManagerInitChecker, 1))
                val helper = it.googleServicesHelper
                val appInfo = helper.applicationInfoHelper
                val context = helper.context
                // Ids are fetched only while all three fields are still null, so once any of them
                // has been filled in, later runs skip the whole fetch.
                if (helper.advertisingInfo == null && helper.appSetIdInfo == null && helper.gmsVersion == null) {
                    // On the main thread this branch returns null at this point, skipping every
                    // later start-up step, because the fetch below blocks waiting for a service.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Errors.invalidState("fetchAdvertisingId Cannot be called from the main thread")
                        return null
                    }
                    // The advertising id is requested only when the Play Store package is
                    // installed; otherwise it stays null.
                    helper.advertisingInfo = if (appInfo.getPackageInfo("com.android.vending") != null) {
                        val startServiceIntent = Intent("com.google.android.gms.ads.identifier.service.START")
                            .setPackage("com.google.android.gms")
                        val connection = BlockingServiceConnection(0)
                        try {
                            // take() blocks until the connection places the service binder in its
                            // queue; any exception while binding or reading gives a null
                            // advertising info.
                            if (context.bindService(startServiceIntent, connection, Context.BIND_AUTO_CREATE)) {
                                val service = (connection.queue as ArrayBlockingQueue<*>).take() as IBinder
                                val infoInterface = AdvertisingIdInterface(service)
                                AdvertisingInfo(
                                    infoInterface.getId(),
                                    infoInterface.isLimitAdTrackingEnabled()
                                )
                            } else null
                        } catch (t: Exception) {
                            null
                        } finally {
                            // The finally block unbinds even when bindService returned false or
                            // the lookup threw.
                            context.unbindService(connection)
                        }
                    } else null
                    // App set id is read by reflection so a missing Play Services SDK is tolerated
                    helper.appSetIdInfo = try {
                        // Each step (getClient, getAppSetIdInfo, Tasks.await, getId, getScope) is
                        // reached by reflection; await blocks until the task completes.
                        val client = AppSet::class.java.getMethod("getClient", Context::class.java).invoke(null, context)
                        val task = client.javaClass.getMethod("getAppSetIdInfo").invoke(client)
                        val info = Tasks::class.java.getMethod("await", Task::class.java).invoke(null, task)
                        val getId: Method = info.javaClass.getMethod("getId")
                        val getScope: Method = info.javaClass.getMethod("getScope")
                        AppSetIdInfo(getId.invoke(info) as String, getScope.invoke(info) as Int)
                    } catch (e: ClassNotFoundException) {
                        Logger.instance.warn("Utils", "Google Play Services SDK not found for app set id!")
                        null
                    } catch (e: InvocationTargetException) {
                        Logger.instance.warn("Utils", "Google Play Services not available for app set id")
                        null
                    } catch (e: Exception) {
                        Logger.instance.error("Utils", "Encountered an error getting app set id: $e")
                        null
                    }
                    // The GMS version is null when the package is missing; on Android P and later
                    // the long version code is used, earlier the int versionCode is widened to
                    // Long.
                    helper.gmsVersion = appInfo.getPackageInfo("com.google.android.gms").let { packageInfo ->
                        if (packageInfo == null) null else PackageVersion(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong())
                    }
                }
                // A null version name is stored as the empty string.
                ApplicationItemKeys.versionName = it.applicationInfoHelper.getVersionName(it.applicationInfoHelper.context.packageName) ?: ""
                it.userIdProvider.let { userIdProvider ->
                    val storedUserId = userIdProvider.userIdHolder.userIdStore.get() ?: ""
                    val userId = if (storedUserId.length > 0) storedUserId else null
                    // A non-empty stored id is written back and the events' second bucket fired;
                    // an empty or missing one schedules the one-time user-id task instead.
                    if (userId != null) {
                        userIdProvider.userIdHolder.userIdStore.set(userId)
                        userIdProvider.events.secondBucket.fire()
                    } else {
                        userIdProvider.scheduler.scheduleOneTime(OneTimeWorkSpec.USER_ID_TASK)
                    }

                    if (userIdProvider.config.getBoolean("userIdUpdateEnabled", true)) {
                        val fetchingInterval = userIdProvider.config.getTimeSpan("userIdUpdateInterval", Utils.intervalOf(1L))
                        userIdProvider.scheduler.schedulePeriodic(TaskSpec(fetchingInterval, 0))
                    } else {
                        userIdProvider.scheduler.cancel("tapsell_user_id_fetch_task")
                    }
                    // Passes a kind-13 callback to the config's enqueue, so the same
                    // schedule-or-cancel decision as above can run again later.
                    userIdProvider.config.enqueue(DispatchingFunction(userIdProvider, 13))
                }
                it.tapsellConfigProvider.let { tapsellConfigProvider ->
                    if (tapsellConfigProvider.settings.getBoolean("configUpdateEnabled", false)) {
                        val fetchingInterval = tapsellConfigProvider.settings.getTimeSpan("configUpdateInterval", Utils.intervalOf(1L))
                        tapsellConfigProvider.sharedState.schedulePeriodic(TaskSpec(fetchingInterval, 1))
                    } else {
                        tapsellConfigProvider.sharedState.cancel("tapsell_config_fetch_task")
                    }
                    // Subscribes a kind-11 callback, which schedules a config fetch whenever
                    // stored and configured user ids differ at the time it fires.
                    tapsellConfigProvider.registry.secondBucket.subscribe(DispatchingFunction(tapsellConfigProvider, 11))
                    tapsellConfigProvider.settings.enqueue(tapsellConfigProvider::scheduleConfigCaptureTaskIfEnabled)
                    // One config fetch is scheduled on every start-up, whatever the flags above
                    // say.
                    tapsellConfigProvider.sharedState.scheduleOneTime(OneTimeWorkSpec.CONFIG_TASK)
                }
                return Unit
            }
            // Looks up the built-in class by the annotation's fully qualified name and returns its
            // default type.
            15 -> return (target as BuiltInAnnotationDescriptor).builtIns.getBuiltInClassByFqName(target.fqName).defaultType
            // Computes the supertypes and wraps them in a Supertypes holder.
            16 -> return AbstractTypeConstructor.Supertypes((target as AbstractTypeConstructor).computeSupertypes())
            // Returns the type a star projection stands for, derived from its type parameter.
            17 -> return StarProjectionImplKt.starProjectionType((target as StarProjectionImpl).typeParameter)
            // Runs the wrapped function and discards its result, always returning Unit; the
            // secondary constructor builds this kind.
            18 -> {
                (target as Function0<*>).invoke()
                return Unit
            }
            // Builds an all-null Slot array the same length as the target array; for a target of
            // size 3 it returns three nulls.
            19 -> return arrayOfNulls<Slot>((target as Array<*>).size)
            20 -> {
                // Merges the package fragment providers of all dependencies into one composite
                // provider named after the module.
                val it = target as ModuleDescriptorImpl
                val dependencies = it.dependencies
                if (dependencies != null) {
                    val allDependencies = dependencies.allDependencies
                    allDependencies.contains(it)
                    for (dependency in allDependencies) dependency.isInitialized()
                    // The non-null assertion throws if any dependency has no package fragment
                    // provider for its module content.
                    return CompositePackageFragmentProvider(allDependencies.map { dependency -> dependency.packageFragmentProviderForModuleContent!! }, "CompositeProvider@ModuleDescriptor for ${it.name}")
                } else {
                    // Reached when dependencies were never set; the branch returns null after the
                    // call.
                    okhttp3.a_2.g(it.id, "Dependencies of module ", " were not set before querying module content")
                    return null
                }
            }
            // Null when no supertypes computation is set.
            21 -> return (target as NewCapturedTypeConstructor).supertypesComputation?.invoke()
            // Reads the device's ANDROID_ID from secure settings and passes it through
            // Utils.normalize.
            22 -> return Settings.Secure.getString((target as AndroidIdProvider).context.contentResolver, "android_id").let(Utils::normalize)
            // Describes the JSR-305 settings as strings: the global level first, then the
            // migration level if set, then one entry per annotation. Example: global "strict",
            // migration "warn", one annotation foo at "ignore" gives ["strict",
            // "under-migration:warn", "@foo:ignore"].
            23 -> {
                val annotationsToIgnore = (target as Jsr305Settings)
                return buildList {
                    add(annotationsToIgnore.globalLevel.description)
                    annotationsToIgnore.migrationLevel?.description?.let { add("under-migration:$it") }
                    for ((annotation, level) in annotationsToIgnore.userDefinedLevelForSpecificAnnotation)
                        add("@$annotation:${level.description}")
                }.toTypedArray()
            }
            // Yields a one-entry map keyed by the retention value name, or an empty map when there
            // is no first argument or it cannot be mapped.
            24 -> return JavaAnnotationTargetMapper.INSTANCE.`mapJavaRetentionArgument$descriptors_jvm`((target as JavaRetentionAnnotationDescriptor).firstArgument)?.let { value ->
                mapOf(JavaAnnotationMapper.RETENTION_ANNOTATION_VALUE to value)
            }.orEmpty()
            25 -> {
                val argumentValue = (target as JavaTargetAnnotationDescriptor).firstArgument
                // An array argument maps all its elements, and a single enum value is wrapped in a
                // one-element list; any other argument gives null and so an empty map.
                val kotlinTargets =
                    when (argumentValue) {
                        is JavaArrayAnnotationArgument -> JavaAnnotationTargetMapper.INSTANCE.`mapJavaTargetArguments$descriptors_jvm`(argumentValue.elements)
                        is JavaEnumValueAnnotationArgument -> JavaAnnotationTargetMapper.INSTANCE.`mapJavaTargetArguments$descriptors_jvm`(listOf<JavaEnumValueAnnotationArgument>(argumentValue))
                        else -> null
                    }
                return kotlinTargets?.let { v ->
                    mapOf(JavaAnnotationMapper.TARGET_ANNOTATION_ALLOWED_TARGETS to v)
                }.orEmpty()
            }
            26 -> {
                val it = target as TimestampTracker
                val currentTimeMillis = System.currentTimeMillis()
                // Stores the current wall-clock time in milliseconds in the preference behind the
                // tracker's first delegated property.
                Preferences.setLong(it.lastTimestamp, TimestampTracker.delegatedProperties[0], currentTimeMillis)
                return Unit
            }
            // Null when the system does not return a location service.
            27 -> return (target as LocationServiceProvider).context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            28 -> return (target as UserAttributesHolder).c.get() as User?
            else -> {
                // Default branch for every kind outside 0 to 28: the target is treated as a Gender
                // and applied to the user attributes.
                val component = Components.get(AnalyticsComponent::class.java) as AnalyticsComponent?
                if (component == null && !Components.initialized) {
                    // The error is reported only when the component is missing before Components
                    // has initialized; if Components has initialized, a missing component is
                    // skipped without a report.
                    ErrorReporter.report("Unable to obtain the Metrix analytics component. This probably means Metrix initialization has failed.", "Metrix", "Unable to set user gender")
                }
                if (component != null) {
                    val holder = UserAttributesHolder_Provider.INSTANCE.get()
                    if (holder != null) {
                        val gender = target as Gender
                        // The gender is compared by identity, so setting the same enum value again
                        // writes nothing and emits nothing.
                        if (holder.a().p !== gender) {
                            holder.a().p = gender
                            holder.e.emit(true)
                        }
                    }
                }
                return Unit
            }
        }
    }
    /**
     * Wraps an arbitrary function as kind 18, so invoke runs it and returns Unit.
     */
    constructor(function: () -> Any?) : this(function, 18)
}
