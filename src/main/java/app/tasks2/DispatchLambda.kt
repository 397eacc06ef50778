/*
 * Packs many unrelated deferred actions into one zero-argument function object. A constructor
 * stores a receiver in payload and a small integer in kind, and invoke casts payload to the type
 * that kind expects and runs that branch. The branches cover preferences-file checks, startup
 * wiring for error reporting and sessions, lazy SQLite helper creation, notification settings and
 * media, reflection type lookups, and ad or config housekeeping. Kind 1 builds further
 * DispatchLambda instances with kinds 2 and 3 and enqueues them on a TaskQueue, so one call
 * schedules more work for later. A payload of the wrong type for its kind fails with
 * ClassCastException only when invoke runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks2

import android.app.Activity
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.media.MediaPlayer
import android.widget.ImageView
import kotlin.coroutines.Continuation as Resumable
import callbacks.IndexedCallback
import com.google.android.gms.internal.measurement.rf_2
import mediation.Component
import app.tasks.TaskQueue
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder as DatabaseHolder
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper as LazyOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper
import app.dispatch3.SwitchAction
import billboard.ImageLoaderWrapper
import mediation.GenericImpression
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.tapsell.mediation.sentry.SentryInitializer
import ir.tapsell.mediation.session.SessionInitializer
import ir.tapsell.sdk.s0_2
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Objects
import kotlin.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.resolve.constants.IntegerLiteralTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import media.MediaDownloader
import mediation.AdDataStore
import billboard.AdLoader
import billboard.ConfigFetcher
import billboard.WorkTaskType
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl as DeclarationRef
import kotlin.reflect.jvm.internal.KMutableProperty1Impl as EntryRef
import kotlin.reflect.jvm.internal.KMutableProperty1Impl.Setter as EntryRefAccessor
import kotlin.reflect.jvm.internal.KProperty1Impl as FieldRef
import kotlin.reflect.jvm.internal.KProperty1Impl.Getter as FieldRefAccessor
import kotlin.reflect.jvm.internal.KProperty2Impl as MemberRef
import kotlin.reflect.jvm.internal.KProperty2Impl.Getter as MemberRefAccessor
import kotlin.reflect.jvm.internal.KProperty0Impl as PropertyRef
import kotlin.reflect.jvm.internal.KProperty0Impl.Getter as PropertyRefAccessor
import kotlin.reflect.jvm.internal.KTypeImpl as ReflectType
import kotlin.reflect.jvm.internal.getOrCreateModule
import kotlin.reflect.jvm.internal.KCallableImpl as ReturnTypeSource
import kotlin.reflect.jvm.internal.KMutableProperty0Impl as SlotRef
import kotlin.reflect.jvm.internal.KMutableProperty0Impl.Setter as SlotRefAccessor
import kotlin.reflect.jvm.internal.KTypeParameterImpl as TypeParameterRef
import rendering.RendererOptionBlocks
import app.sentry.SentryApi
import app.sentry.SentryLogger as SentryLogHandler
import app.sentry.SentryReportScheduler
import app.session.BooleanTransform
import app.session.FlagSetterAction
import app.session.SessionFlowAction
import settings.SettingsRegistry
import app.notification.errors.BuildStep
import streams.Stream
import streams.TransformOperator

/**
 * A no-argument function that runs one of several deferred actions on [payload],
 * selected by [kind].
 */
public class DispatchLambda(
    public val payload: Any?,
    public val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Only the builder is kept and notificationContext is ignored. Kind is fixed at 10, so invoke
     * later turns auto-cancel on for that builder.
     */
    public constructor(notificationBuilder: Notification.Builder, notificationContext: rf_2) : this(notificationBuilder, 10)

    /**
     * Each branch returns on its own, either a computed value or Unit for side-effect-only
     * actions. Because the casts happen here and not at construction, a mismatched payload is only
     * detected on the call.
     */
    public override fun invoke(): Any? {
        // Used as the extension when the file name has no dot, so a name like 'settings' yields an
        // empty extension and takes the mismatch path.
        var s = ""
        var result: Any? = null
        val unit = Unit
        val receiver = this.payload
        when (this.kind) {
            0 -> {
                // Calls the SwitchAction payload to obtain the file; its result must be a File or
                // the cast throws.
                val file = (receiver as SwitchAction).invoke() as File
                val path = file.name
                // Takes everything after the last dot. For 'user.preferences_pb', lastIndexOf
                // gives 4 and the substring from 5 is 'preferences_pb'; a trailing dot gives an
                // empty extension.
                val ext = path.lastIndexOf('.').let {
                    if (it != -1) path.substring(it + 1, path.length) else s
                }
                // Only an exact, case-sensitive match returns the absolute file, so
                // 'x.PREFERENCES_PB' does not match.
                return if (ext == "preferences_pb") {
                    file.absoluteFile
                } else {
                    okhttp3.a_2.g(
                        file,
                        "File extension for file: ",
                        " does not match required extension for Preferences file: preferences_pb"
                    )
                    result
                }
            }
            1 -> {
                val sentryInitializer = receiver as SentryInitializer
                val networkCourier = sentryInitializer.networkCourier
                // Creates the SentryApi from the courier's factory, base URL and HTTP client, and
                // stores it on the courier before the log and report steps run.
                networkCourier.api = networkCourier.apiFactory.create(
                    networkCourier.baseUrl, SentryApi::class.java, networkCourier.httpClient
                ) as SentryApi
                val sentryLogHandler = sentryInitializer.sentryLogHandler
                // The log level is updated now and again later, through a kind 2 lambda enqueued
                // on the config's TaskQueue.
                sentryLogHandler.updateLogLevel()
                (sentryLogHandler.config.settings as TaskQueue).enqueue(DispatchLambda(sentryLogHandler, 2))
                val sentryReportScheduler = sentryInitializer.schedulingController
                // Same pattern for reporting: schedule now, then enqueue a kind 3 lambda that
                // schedules again when the queue runs it.
                sentryReportScheduler.schedule()
                (sentryReportScheduler.context.settings as TaskQueue).enqueue(DispatchLambda(sentryReportScheduler, 3))
                return unit
            }
            // Follow-up enqueued by kind 1.
            2 -> {
                (receiver as SentryLogHandler).updateLogLevel()
                return unit
            }
            // Follow-up enqueued by kind 1.
            3 -> {
                (receiver as SentryReportScheduler).schedule()
                return unit
            }
            4 -> {
                // Returns a new callback instead of running anything; the 3 is passed through
                // unchanged to IndexedCallback.
                return IndexedCallback(receiver as Component, 3)
            }
            5 -> {
                val sessionInitializer = receiver as SessionInitializer
                val sessionProvider = sessionInitializer.appState
                // Attaches flag-setter action 0 to the app state's resume signal and action 1 to
                // its pause signal.
                s0_2.v(sessionProvider.flow.resumeSignal, FlagSetterAction(sessionProvider, 0))
                s0_2.v(sessionProvider.flow.pauseSignal, FlagSetterAction(sessionProvider, 1))
                val sessionProvider2 = sessionInitializer.sessionProvider
                val sessionProvider3 = sessionProvider2.sessionStartSignal
                // A NOT transform is appended to the start signal's operators before action 5 is
                // attached; the IDENTITY step below does the same before action 0.
                val booleanTransform = BooleanTransform.NOT
                sessionProvider3.operators.add(TransformOperator(booleanTransform))
                s0_2.v(sessionProvider3, SessionFlowAction(sessionProvider2, 5))
                val sessionProvider4 = sessionProvider2.sessionStartSignal
                val booleanTransform2 = BooleanTransform.IDENTITY
                sessionProvider4.operators.add(TransformOperator(booleanTransform2))
                s0_2.v(sessionProvider4, SessionFlowAction(sessionProvider2, 0))
                val sessionProvider5 = sessionProvider2.flowTracker
                // Stream.bind takes two actions per signal: 1 and 2 for resume, then 3 and 4 for
                // pause.
                Stream.bind(sessionProvider5.resumeSignal, SessionFlowAction(sessionProvider2, 1), SessionFlowAction(sessionProvider2, 2))
                Stream.bind(sessionProvider5.pauseSignal, SessionFlowAction(sessionProvider2, 3), SessionFlowAction(sessionProvider2, 4))
                val sentryDataProvider = sessionInitializer.sentryDataProvider
                val flagProvider = sentryDataProvider.analytics.sentryClient
                // Adds the data provider to the Sentry client's providers; nothing here checks
                // whether it is already present.
                flagProvider.providers.add(sentryDataProvider)
                return unit
            }
            6 -> {
                // Returns a renderer configured by the shared options block; the cast requires
                // withOptions to yield a DescriptorRendererImpl.
                return (receiver as DescriptorRendererImpl).withOptions(RendererOptionBlocks.optionsBlock) as DescriptorRendererImpl
            }
            7 -> {
                val lazyHelper = receiver as LazyOpenHelper
                val context = lazyHelper.context
                // The no-backup directory is used only when a name is set and useNoBackupDirectory
                // is true. A null name keeps a null path, which SQLiteOpenHelper treats as an
                // in-memory database.
                val helper: SQLiteOpenHelper = if (lazyHelper.name != null && lazyHelper.useNoBackupDirectory) {
                    // requireNonNull throws NullPointerException if the context reports no
                    // no-backup directory.
                    val file2 = File(Objects.requireNonNull(context.noBackupFilesDir), lazyHelper.name)
                    // The holder starts with a null reference for the new helper.
                    OpenHelper(context, file2.absolutePath, DatabaseHolder(null), lazyHelper.callback, lazyHelper.allowDataLossOnRecovery)
                } else {
                    OpenHelper(context, lazyHelper.name, DatabaseHolder(null), lazyHelper.callback, lazyHelper.allowDataLossOnRecovery)
                }
                // Copies the write-ahead logging setting onto the fresh helper before it is
                // returned.
                helper.setWriteAheadLoggingEnabled(lazyHelper.writeAheadLoggingEnabled)
                return helper
            }
            8 -> {
                val activity = receiver as Activity
                // Sets both the app_package/app_uid pair and the provider package extra, so either
                // form of the notification-settings screen can read the package.
                activity.startActivity(Intent().apply {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    addFlags(268435456)
                    putExtra("app_package", activity.packageName)
                    putExtra("app_uid", activity.applicationInfo.uid)
                    putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                })
                val entries = SettingsRegistry.entries
                return unit
            }
            9 -> {
                val notificationContext = receiver as rf_2
                val message = notificationContext.a as NotificationMessage
                // Collects the main action and every button action into one list, then keeps only
                // the DialogAction entries.
                listOf(message.action, *message.buttons.map { button -> button.action }.toTypedArray())
                    .filterIsInstance<DialogAction>()
                    .forEach { dialogAction ->
                        val url = dialogAction.iconUrl
                        // A null icon URL is skipped before the check runs; each accepted URL is
                        // passed to the downloader with 'images' as the second argument.
                        if (url != null && s0_2.u(url)) {
                            (notificationContext.e as MediaDownloader).download(url, "images")
                        }
                    }
                return unit
            }
            10 -> {
                (receiver as Notification.Builder).setAutoCancel(true)
                return unit
            }
            11 -> {
                ((receiver as BuildStep).action as Function0<*>).invoke()
                return unit
            }
            12 -> {
                val mediaPlayer = receiver as MediaPlayer
                // stop is called only while the player is playing; a paused or already stopped
                // player is left as it is.
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.stop()
                }
                return unit
            }
            13 -> {
                // Returns the type carried by the projection, without its variance.
                return (receiver as TypeProjection).type
            }
            14 -> {
                // Builds the supertypes of the integer literal type. For a literal that could be
                // Int or Long the list is [Comparable<in literal>, Number]; when only unsigned
                // types are possible it holds just the Comparable entry.
                val integerLiteralTypeConstructor = receiver as IntegerLiteralTypeConstructor

                // Starts from Comparable's default type, then replaces its single argument with an
                // in-projection of this literal type while keeping its attributes.
                val simpleType = integerLiteralTypeConstructor.builtIns.comparable.defaultType

                val list = mutableListOf<SimpleType>(
                    TypeSubstitutionKt.replace(simpleType,
                        listOf<TypeProjection>(
                            TypeProjectionImpl(Variance.IN_VARIANCE, integerLiteralTypeConstructor.type)
                        ), simpleType.attributes
                    )
                )
                if (!integerLiteralTypeConstructor.isContainsOnlyUnsignedTypes()) {
                    list.add(integerLiteralTypeConstructor.builtIns.numberType)
                }
                return list
            }
            15 -> {
                // Reads the Lazy's value, computing it if this is the first access.
                return ((receiver as Lazy<*>).value)
            }
            16 -> {
                val callable = receiver as ReturnTypeSource<*>
                val descriptor = callable.descriptor
                val function = descriptor as? FunctionDescriptor
                // For a suspend function the result type is the lower bound of the continuation's type argument
                val openTypes = if (function != null && function.isSuspend) {
                    // A suspend function's continuation is its last JVM parameter. An empty
                    // parameter list gives null here and falls back to the declared return type.
                    val returnType = callable.caller.parameterTypes.lastOrNull()
                    val parameterizedType = returnType as? ParameterizedType
                    if (parameterizedType != null && parameterizedType.rawType == Resumable::class.java) {
                        // single throws if the continuation type has more than one argument. The
                        // argument is taken as a wildcard such as '? super String', and its lower
                        // bound String becomes the result.
                        val wildcardType = parameterizedType.actualTypeArguments.single() as? WildcardType

                        wildcardType?.lowerBounds?.first()
                    } else null
                } else null

                // Non-suspend callables, and any lookup that finds no wildcard lower bound, use
                // the caller's JVM return type.
                return openTypes ?: callable.caller.returnType
            }
            17 -> {
                // Kinds 17 to 22 each return a new getter or setter bound to the payload property
                // reference, matching its receiver count and mutability.
                return PropertyRefAccessor(receiver as PropertyRef<*>)
            }
            18 -> {
                // Resolves the module for the container's Java class.
                return ((receiver as DeclarationRef).jClass).getOrCreateModule()
            }
            19 -> {
                return FieldRefAccessor(receiver as FieldRef<*, *>)
            }
            20 -> {
                return MemberRefAccessor(receiver as MemberRef<*, *, *>)
            }
            21 -> {
                return SlotRefAccessor(receiver as SlotRef<Any?>)
            }
            22 -> {
                return EntryRefAccessor(receiver as EntryRef<Any?, Any?>)
            }
            23 -> {
                // Reads the Java type supplier from the SwitchAction's target ReflectType and
                // returns the type arguments of the type it computes.
                val reflectType = ((receiver as SwitchAction).target as ReflectType).computeJavaType

                return ReflectClassUtilKt.getParameterizedTypeArguments((reflectType?.invoke() as Type?)!!)
            }
            24 -> {
                val reflectType = receiver as ReflectType
                // Converts the ReflectType's own type with its convert method.
                return reflectType.convert(reflectType.type)
            }
            25 -> {
                // Maps each upper bound of the descriptor to a ReflectType, keeping declaration
                // order and passing null as the second argument.
                return (receiver as TypeParameterRef)
                    .descriptor.upperBounds.map { bound -> ReflectType(bound, null) }
            }
            26 -> {
                (receiver as GenericImpression).reportFailed(
                    "Internal Error: No ad was found with the provided id."
                )
                return unit
            }
            27 -> {
                val configFetcher = receiver as ConfigFetcher

                // Empty strings become null on both sides, so an empty stored id and an empty
                // config id compare equal. Stored '' with config '' schedules nothing, while
                // stored 'a' with config '' schedules one config fetch.
                val storedUserId = (configFetcher.tracker.userIdHolder.userIdStore.get() as String)
                    .takeIf { t -> t.isNotEmpty() }
                val currentUserId = configFetcher.tracker.config.getString("userId", "")
                    .takeIf { t -> t.isNotEmpty() }
                if (storedUserId != currentUserId) {
                    configFetcher.dispatcher.scheduleOneTime(WorkTaskType.CONFIG_FETCH)
                }

                return unit
            }
            28 -> {
                // Hands the ImageView to Coil's dispose, which cancels any request tied to that
                // view.
                coil.util.CoilUtils.dispose(receiver as ImageView)
                return unit
            }
            else -> return AdDataStore((receiver as AdLoader).context as Context)
        }
    }
}
