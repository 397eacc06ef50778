/*
 * Collects the static helpers of an ad SDK in one companion object: lazily built shared managers,
 * startup and ad-request checks, browser intents, suggestion-list cleanup, an HTTP client,
 * argument guards, permission checks, annotation reflection and directional focus geometry. The
 * three manager getters read coreComponent, so it must be assigned first, and each caches its
 * result in a lateinit field that later calls return unchanged. initialize must run before
 * requestAd, which checks its inputs in a fixed order and hands work to a background executor only
 * when every check passes. The focus helpers accept only the four View.FOCUS_* directions and
 * report any other value through Guard.fail.
 */
package app.util

import app.adapter.NativeAdLoader as AdapterFactory
import app.adapter.NativeAdAdapter
import app.adapter.UnityBridge
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.View.FOCUS_DOWN
import android.view.View.FOCUS_LEFT
import android.view.View.FOCUS_RIGHT
import android.view.View.FOCUS_UP
import android.view.ViewParent
import android.widget.EdgeEffect
import appinfo.ApplicationInfoHelper
import billboard.AdRegistry
import billboard.BillboardCourier
import billboard.BillboardStore
import billboard.JsonMapAdapter as ConfigStore
import billboard.RewardedAdAdapter
import buildinfo.ReleaseStage
import app.dispatch4.Checks
import mediator.NativeAdManager as a0_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter as d0_2
import kotlin.jvm.internal.Intrinsics as Equality
import components.ParcelReader
import executors.ExecutorProvider
import config.ServiceConfig
import core.AppContext
import logging.AdLog
import format.StringFormatter
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.models.suggestionList.SuggestionListResponseModel
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestionModel
import jsonhelper.JsonWriterHelper
import logging.Logger
import mediator.RepositoryStore
import mediator.SettingsRepository
import app.tasks.SwitchInterceptor as RequestInterceptor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import persistence.Storage
import checks.Guard
import com.google.android.material.shape.CutCornerTreatment as CutCorner
import com.google.android.material.shape.MaterialShapeDrawable as ElevatedShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment as RoundCorner
import app.dispatch2.AdStore
import com.google.android.material.shape.CornerTreatment as CornerStyle
import app.tasks.ServiceLocator
import tracking.EventTracker
import transport.NetworkClient
import java.io.IOException
import java.lang.reflect.Method
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Objects
import java.util.Random
import kotlin.math.abs
import kotlin.math.max
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectAnnotationSource
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

abstract class SdkUtils {

    /**
     * All state lives in the companion, so every field here is shared across the process; the
     * lateinit fields throw UninitializedPropertyAccessException if read before assignment.
     */
    companion object {
        lateinit var application: Application
        lateinit var serviceConfig: ServiceConfig
        lateinit var settingsRepo: SettingsRepository

        /**
         * Filled on the first call to getRequestManager; read that getter rather than this field
         * unless the cache is known to be set.
         */
        lateinit var requestManagerInstance: NativeAdAdapter


        @JvmStatic
        fun getNativeAdManager(): a0_2 {
            // The manager is built once; afterwards the cached instance is returned and none of
            // the steps below run again.
            if (!::nativeAdManagerInstance.isInitialized) {
                // coreComponent must already be set and must be a ServiceLocator, or this cast
                // throws ClassCastException.
                val context = (coreComponent as ServiceLocator).context
                // The repository store is shared through Singletons, so a store created by other
                // code is reused instead of replaced.
                if (Singletons.repositoryStore == null) {
                    Singletons.repositoryStore =
                        RepositoryStore(coreComponent.createPreferenceStore())
                }
                val repository = Singletons.repositoryStore!!
                val sessionManager = ApplicationInfoHelper((coreComponent as ServiceLocator).context)
                nativeAdManagerInstance = a0_2(context, repository, sessionManager)
            }
            return nativeAdManagerInstance
        }

        lateinit var nativeAdManagerInstance: a0_2

        lateinit var storage: Storage

        @JvmStatic
        fun getRequestManager(): NativeAdAdapter {
            // Builds the adapter once, reusing any loader and bridge that Singletons already
            // holds, so repeated calls return the same NativeAdAdapter.
            if (!::requestManagerInstance.isInitialized) {
                if (Singletons.nativeAdLoader == null) {
                    // The factory is built with argument 0; a factory already in Singletons is
                    // kept as it is.
                    Singletons.nativeAdLoader = AdapterFactory(0)
                }

                val adapterFactory = Singletons.nativeAdLoader!!

                if (Singletons.unityBridge == null) {
                    // The bridge depends on ParcelReader.mediatorComponent and on coreComponent's
                    // Moshi, so both must be ready before the first call.
                    Singletons.unityBridge = UnityBridge(
                        ParcelReader.mediatorComponent.getUnityGateway(),
                        coreComponent.getMoshi()
                    )
                }

                val unityGateway = Singletons.unityBridge!!

                requestManagerInstance =
                    NativeAdAdapter(adapterFactory, unityGateway, (coreComponent as ServiceLocator).context)
            }
            return requestManagerInstance
        }

        lateinit var networkClient: NetworkClient
        lateinit var eventTracker: EventTracker

        @JvmField
        var initialized = false

        @JvmField
        var loggingEnabled = false

        lateinit var coreComponent: AppContext
        lateinit var billboardManagerInstance: BillboardCourier
        lateinit var mediaLoader: RewardedAdAdapter
        lateinit var configManager: AdRegistry

        @JvmField
        var initStatus: String? = null

        @JvmStatic
        fun initialize(application: Application, sdkKey: String) {
            initStatus = "-"
            if (!initialized) {
                // The config's answer hands this application to the purchase inventory's helper.
                this.application = application
                // The reporter wraps whatever default handler was installed before, passed in as
                // its third argument.
                val uncaughtExceptionHandler =
                    ir.tapsell.sdk.TaggedHolder(ir.tapsell.sdk.SdkConfig(), 0)
                Thread.setDefaultUncaughtExceptionHandler(
                    ir.tapsell.sdk.UncaughtExceptionReporter(
                        uncaughtExceptionHandler,
                        application,
                        Thread.getDefaultUncaughtExceptionHandler()
                    )
                )
                ir.tapsell.sdk.SdkDispatcher.getInstance().initPreferences(application)

                // The store is created once per process; an existing instance keeps its original
                // sdkKey even when a later key differs.
                if (AdStore.instance == null) {
                    AdStore.instance = AdStore(application, sdkKey)
                }

                // The flag is set before the background task is submitted, so requestAd may run
                // while that task is still working.
                initialized = true

                ir.tapsell.sdk.s0_2.J()
                    .submit(ir.tapsell.sdk.TaskRunnable(application, 0, sdkKey))
            }
        }

        @JvmStatic
        fun requestAd(
            context: Context?,
            zoneId: String?,
            extraParams: HashMap<String, Any>?,
            options: TapsellAdRequestOptions?,
            adRequestCallback: TapsellAdRequestListener?
        ) {
            if (!initialized) {
                val illegalInitializedMessage: String =
                    "Tapsell must be initialized before requesting ad"
                AdLog.logError(illegalInitializedMessage)

                if (adRequestCallback != null) {
                    adRequestCallback.onError(illegalInitializedMessage)
                    return
                }
                return
            }

            if (context == null) {
                val illegalParamMessage: String = "context is null"
                AdLog.logError(illegalParamMessage)

                if (adRequestCallback != null) {
                    adRequestCallback.onError(illegalParamMessage)
                    return
                }
                return
            }

            // A stored secret key that is empty reports the same not-initialized message as the
            // flag check above.
            if (AdStore.getSecretKey().isEmpty()) {
                val illegalInitializedMessage: String =
                    "Tapsell must be initialized before requesting ad"
                AdLog.logError(illegalInitializedMessage)

                if (adRequestCallback != null) {
                    adRequestCallback.onError(illegalInitializedMessage)
                    return
                }
                return
            }
            // Both null and "" are rejected here.
            if (zoneId.isNullOrEmpty()) {
                val invalidZoneError: String = "zoneId is invalid."
                AdLog.logError(invalidZoneError)

                if (adRequestCallback != null) {
                    adRequestCallback.onError(invalidZoneError)
                }
                return
            }

            // The instance is fetched before the static isValid call, which may depend on it being
            // set up.
            ir.tapsell.sdk.ExtraParamsValidator.getInstance()
            if (!ir.tapsell.sdk.ExtraParamsValidator.isValid(extraParams)) {
                val invalidParamsError: String = "ExtraParams is not valid."
                AdLog.logError(invalidParamsError)

                if (adRequestCallback != null) {
                    adRequestCallback.onError(invalidParamsError)
                }
                return
            }

            // All checks have passed; the request runs later on the executor, so the listener is
            // called back from that thread and not from here.
            val task: Runnable = ir.tapsell.sdk.AdRequestTask(
                context,
                zoneId,
                extraParams,
                options,
                adRequestCallback
            )
            ir.tapsell.sdk.s0_2.J().submit(task)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJsonValue(flag: Boolean, adapter: JsonAdapter<*>, writer: d0_2, name: String) {
            @Suppress("UNCHECKED_CAST")
            JsonWriterHelper.writeField(flag, adapter as JsonAdapter<Boolean>, writer, name)
        }


        @JvmStatic
        fun getBillboardManager(): BillboardCourier {
            // Built once; the billboard store and the "billboard-config" store are shared through
            // StringFormatter and reused when already present there.
            if (!::billboardManagerInstance.isInitialized) {
                if (StringFormatter.billboardStore == null) {
                    StringFormatter.billboardStore = BillboardStore()
                }
                val billboardStore = StringFormatter.billboardStore!!
                // A fresh ad controller and HTTP adapter come from coreComponent only on this
                // first build.
                val adController = coreComponent.createAdController()
                if (StringFormatter.configStore == null) {
                    StringFormatter.configStore = ConfigStore(
                        "billboard-config",
                        coreComponent.createPreferenceStore(),
                        coreComponent.getMoshi()
                    )
                }
                val configStore = StringFormatter.configStore!!
                val manager = BillboardCourier(
                    billboardStore,
                    adController,
                    configStore,
                    coreComponent.getMoshi(),
                    coreComponent.createHttpAdapter()
                )
                billboardManagerInstance = manager
            }
            return billboardManagerInstance
        }

        @JvmStatic
        fun createBrowserIntent(uri: Uri): Intent {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The browser reads this bundle as extra request headers, sending the same value under
            // both spellings of the referrer header.
            val headers = Bundle().apply {
                putString("Referer", "tapsell")
                putString("Referrer", "tapsell")
            }
            intent.putExtra("com.android.browser.headers", headers)
            return intent
        }

        @JvmStatic
        fun tryStartActivity(context: Context, intent: Intent): Boolean {
            return runCatching { context.startActivity(intent); true }
                .onFailure { r ->
                    Logger.instance
                        .warn("Billboard", "Unable to launch intent for url ${intent.data}: $r")
                }
                .getOrDefault(false)
        }

        @JvmStatic
        fun removeInvalidSuggestions(suggestionList: SuggestionListResponseModel) {
            val suggestions: MutableList<BaseAdSuggestion?>? = suggestionList.suggestions
            if (suggestions == null || suggestions.isEmpty()) {
                return
            }

            // Removing through the iterator avoids ConcurrentModificationException while the loop
            // walks the same list.
            val iter2: MutableIterator<BaseAdSuggestion?> = suggestions.iterator()
            while (iter2.hasNext()) {
                // Every element must be non-null, since !! throws NullPointerException on a null
                // entry.
                val suggestion: BaseAdSuggestionModel = iter2.next()!!
                // A suggestion stays only if it has a creative and that creative reports itself
                // valid.
                if (suggestion.creative == null || !suggestion.creative.isValid) {
                    iter2.remove()
                    continue
                }
            }
        }

        @JvmStatic
        fun shuffleSuggestions(suggestionList: SuggestionListResponseModel) {
            // The shuffle is seeded from the current time in milliseconds, so two calls in the
            // same millisecond give the same order for the same input.
            Collections.shuffle(suggestionList.suggestions, Random(Date().time))
        }

        @JvmStatic
        fun createHttpClient(): OkHttpClient {
            // Network calls run on the shared executor service, not on a pool of OkHttp's own.
            val dispatcher = Dispatcher(ExecutorProvider.executor.service())

            val builder = OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .addInterceptor(RequestInterceptor(1))

            if (ReleaseStage.STABLE == ReleaseStage.DEVELOPMENT) {
                builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            }

            return builder.build()
        }

        @JvmStatic
        fun createSerializer(type: Int): CornerStyle {
            if (type != 0) {
                return if (type != 1) RoundCorner()
                else CutCorner()
            } else {
                return RoundCorner()
            }
        }

        @JvmStatic
        fun checkArgument(assertion: Boolean, errorMessageTemplate: String) {
            if (!assertion) {
                Guard.fail(errorMessageTemplate)
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) Checks.fail(message)
        }


        @JvmStatic
        fun checkNotNegative(value: Int) {
            // Zero passes; -1 fails with "cannot be negative but was: -1".
            if (value < 0) Guard.fail("cannot be negative but was: $value")
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive, the range of digits 0-9 plus letters a-z.
            if (radix !in 2..36) {
                Guard.fail("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun checkOpPermission(context: Context, permission: String): Int {
            val pid: Int = android.os.Process.myPid()
            val uid: Int = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // The app op is checked only after the runtime permission passes; a permission with no
            // matching op is treated as granted.
            if (context.checkPermission(permission, pid, uid) != PackageManager.PERMISSION_DENIED) {
                val op = androidx.core.app.AppOpsManagerCompat.permissionToOp(permission)
                if (op != null) {
                    // When the context has no package name, the first package sharing this uid is
                    // used; with none, the result is denied.
                    if (packageName == null) {
                        val packages = context.packageManager.getPackagesForUid(uid)
                        if (packages == null || packages.isEmpty()) {
                            return PackageManager.PERMISSION_DENIED
                        }
                        packageName = packages[0]
                    }
                    val myUid = android.os.Process.myUid()
                    val ownPackageName = context.packageName
                    val mode: Int
                    // Checks of its own package use checkOpNoThrow on API 29+, once for the Binder
                    // calling uid and, if that is allowed, again for this uid with opPackageName;
                    // other cases note a proxy op.
                    if (myUid == uid && Equality.areEqual(ownPackageName, packageName)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val appOps = context.getSystemService(AppOpsManager::class.java)!!
                            var callerMode = appOps.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                            if (callerMode == AppOpsManager.MODE_ALLOWED) {
                                callerMode = appOps.checkOpNoThrow(op, uid, context.opPackageName)
                            }
                            mode = callerMode
                        } else {
                            mode = androidx.core.app.AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
                        }
                    } else {
                        mode = androidx.core.app.AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName)
                    }
                    // Any mode other than MODE_ALLOWED, including MODE_IGNORED or MODE_DEFAULT,
                    // counts as an app-op denial.
                    if (mode != AppOpsManager.MODE_ALLOWED) {
                        // denied by app op
                        return -2
                    }
                }
                return PackageManager.PERMISSION_GRANTED
            }
            return PackageManager.PERMISSION_DENIED
        }


        @JvmStatic
        fun collectionToString(objs: Array<Any?>, offset: Int, len: Int, thisCollection: Collection<*>): String {
            // Capacity guesses one character plus a ", " separator per element, plus the two
            // brackets.
            val sb = StringBuilder(3 * len + 2)
            sb.append('[')
            for (i in 0 until len) {
                if (i > 0) {
                    sb.append(", ")
                }
                val element: Any? = objs[offset + i]

                // A collection that contains itself is printed as a marker rather than by calling
                // its own toString, which would recurse without end.
                if (element === thisCollection) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(element)
                }
            }
            sb.append(']')
            return sb.toString()
        }

        @JvmStatic
        fun toClassLiteralValue(klass: Class<*>): ClassLiteralValue {
            var currentClass = klass
            var arrayNestedness = 0

            // For int[][] the loop runs twice, leaving currentClass as int and arrayNestedness 2.
            while (currentClass.isArray) {
                arrayNestedness++
                currentClass = currentClass.componentType
            }

            if (currentClass.isPrimitive) {
                // void maps to kotlin.Unit and keeps the array depth it has.
                return if (currentClass == Void.TYPE) {
                    ClassLiteralValue(
                        Objects.requireNonNull(
                            ClassId.topLevel(StandardNames.FqNames.unit.toSafe())
                        ),
                        arrayNestedness
                    )
                } else {
                    val type = JvmPrimitiveType.get(currentClass.name).primitiveType

                    // A primitive inside arrays uses the primitive array class for the innermost
                    // level, so int[][] becomes IntArray with nestedness 1, while plain int stays
                    // Int with 0.
                    if (arrayNestedness > 0) ClassLiteralValue(
                        Objects.requireNonNull(
                            ClassId.topLevel(type.getArrayTypeFqName())
                        ), arrayNestedness - 1
                    ) else ClassLiteralValue(
                        Objects.requireNonNull(
                            ClassId.topLevel(type.typeFqName)
                        ), arrayNestedness
                    )
                }
            }

            val classId = ReflectClassUtilKt.getClassId(currentClass)

            val fqName = classId.asSingleFqName()
            // Java classes with a Kotlin counterpart are mapped, so String[] becomes kotlin.String
            // with nestedness 1; unmapped classes keep their Java ClassId.
            val mapped = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(fqName)

            return ClassLiteralValue(mapped ?: classId, arrayNestedness)
        }

        @JvmStatic
        fun visitAnnotationInstance(
            annotationClassVisitor: KotlinJvmBinaryClass.AnnotationVisitor,
            annotation: Annotation,
        ) {
            val annotationClass = annotation.annotationClass.java
            val annotationVisitor = annotationClassVisitor.visitAnnotation(
                ReflectClassUtilKt.getClassId(annotationClass),
                ReflectAnnotationSource(annotation)
            ) ?: return

            visitAnnotationArguments(annotationVisitor, annotation, annotationClass)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun visitAnnotationArguments(
            visitor: KotlinJvmBinaryClass.AnnotationArgumentVisitor,
            annotation: Annotation,
            annotationClass: Class<out Annotation>,
        ) {
            for (method in annotationClass.declaredMethods) {
                val value: Any =
                    try {
                        // An argument whose accessor cannot be reached is skipped and the
                        // remaining ones are still visited.
                        method.invoke(annotation)
                    } catch (e: IllegalAccessException) {
                        continue
                    }
                val methodName = Name.identifier(method.name)

                var valueClass: Class<*> = value.javaClass

                // The branch order matters: Class values are checked before the simple set and
                // before the enum and annotation tests, and anything matching no branch throws.
                when {
                    valueClass == Class::class.java -> {
                        visitor.visitClassLiteral(methodName, toClassLiteralValue(value as Class<*>))
                    }

                    simpleVisitTypes.contains(valueClass) -> {
                        visitor.visit(methodName, value)
                    }

                    ReflectClassUtilKt.isEnumClassOrSpecializedEnumEntryClass(valueClass) -> {
                        // An enum constant with its own body has an anonymous subclass as its
                        // runtime class, so the declaring enum is taken from enclosingClass to get
                        // the right ClassId.
                        if (!valueClass.isEnum) {
                            valueClass = valueClass.enclosingClass
                        }
                        val classId = ReflectClassUtilKt.getClassId(valueClass)
                        val enumEntryName = Name.identifier((value as Enum<*>).name)

                        visitor.visitEnum(methodName, classId, enumEntryName)
                    }

                    Annotation::class.java.isAssignableFrom(valueClass) -> {
                        // At runtime an annotation value is a proxy class, so its first
                        // implemented interface is used as the annotation type.
                        val annotationArgumentClass =
                            valueClass.interfaces[0] as Class<out Annotation>
                        val annotationArgumentVisitor = visitor.visitAnnotation(
                            methodName, ReflectClassUtilKt.getClassId(annotationArgumentClass)
                        ) ?: continue
                        visitAnnotationArguments(
                            annotationArgumentVisitor,
                            value as Annotation,
                            annotationArgumentClass
                        )
                    }

                    valueClass.isArray -> {
                        // A null array visitor skips this argument, including its visitEnd call.
                        val arrayVisitor = visitor.visitArray(methodName) ?: continue
                        val elementType = valueClass.componentType
                        // Array elements are sorted by the component type declared on the array,
                        // not by each element's runtime class.
                        when {
                            elementType.isEnum -> {
                                val classId = ReflectClassUtilKt.getClassId(elementType)
                                for (element in (value as Array<*>)) {
                                    arrayVisitor.visitEnum(classId, Name.identifier((element as Enum<*>).name))
                                }
                            }
                            elementType == Class::class.java -> {
                                for (clazz in (value as Array<*>)) {
                                    arrayVisitor.visitClassLiteral(
                                        toClassLiteralValue(
                                            clazz as Class<*>
                                        )
                                    )
                                }
                            }
                            Annotation::class.java.isAssignableFrom(elementType) -> {
                                for (elementValue in (value as Array<*>)) {
                                    val nestedVisitor =
                                        arrayVisitor.visitAnnotation(
                                            ReflectClassUtilKt.getClassId(elementType)
                                        ) ?: continue
                                    visitAnnotationArguments(
                                        nestedVisitor,
                                        elementValue as Annotation, elementType as Class<out Annotation>
                                    )
                                }
                            }
                            else -> {
                                // Arrays of primitives or strings fall here, each element passed
                                // to visit as it is.
                                for (item in value as Array<*>) {
                                    arrayVisitor.visit(item)
                                }
                            }
                        }
                        arrayVisitor.visitEnd()
                    }

                    else -> {
                        // Any value type not covered above stops the whole visit with this
                        // exception.
                        throw UnsupportedOperationException("Unsupported annotation argument value ($valueClass): $value")
                    }
                }
            }
            visitor.visitEnd()
        }

        @JvmStatic
        fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperCase1 = c1.uppercaseChar()
            val upperCase2 = c2.uppercaseChar()
            // The second comparison, on lowercase forms of the uppercased chars, catches letters
            // whose uppercase forms differ but whose lowercase forms agree.
            return upperCase1 == upperCase2 || upperCase1.lowercaseChar() == upperCase2.lowercaseChar()
        }

        @JvmStatic
        fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
            var columnIndex = cursor.getColumnIndex(name)
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndex("`$name`")
                if (columnIndex < 0) {
                    columnIndex = -1
                }
            }
            if (columnIndex >= 0) {
                return columnIndex
            }
            // Column names are gathered only to build the error text; if reading them throws,
            // "unknown" is used instead.
            val availableColumns = try {
                cursor.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            okhttp3.a_2.h(name, "column '", "' does not exist. Available columns: ", availableColumns)
            return 0
        }

        @JvmStatic
        fun isBeyondInDirection(direction: Int, focusedRect: Rect, nodeRect: Rect):
                Boolean {
            return when (direction) {
                FOCUS_LEFT ->
                    (focusedRect.right > nodeRect.right || focusedRect.left >= nodeRect.right) &&
                            focusedRect.left > nodeRect.left
                FOCUS_RIGHT ->
                    (focusedRect.left < nodeRect.left || focusedRect.right <= nodeRect.left) &&
                            focusedRect.right < nodeRect.right
                FOCUS_UP ->
                    (focusedRect.bottom > nodeRect.bottom || focusedRect.top >= nodeRect.bottom) &&
                            focusedRect.top > nodeRect.top
                FOCUS_DOWN ->
                    (focusedRect.top < nodeRect.top || focusedRect.bottom <= nodeRect.top) &&
                            focusedRect.bottom < nodeRect.bottom
                else -> false.also {
                    Guard.fail(
                        "direction must be one of " +
                                "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }
        }

        @JvmStatic
        fun isBestCandidate(
            direction: Int,
            focusedRect: Rect,
            nodeRect: Rect,
            candidateRect: Rect,
        ): Boolean {
            val newCandidateInMainDirection1 = isInSameBeam(direction, focusedRect, nodeRect)
            if (!isInSameBeam(direction, focusedRect, candidateRect) && newCandidateInMainDirection1) {
                // a candidate that does not lie entirely past the focused rect loses to the node in the beam
                val candidateNotBeyond = when (direction) {
                    // For FOCUS_LEFT, a candidate whose right edge lies past the focused left edge
                    // is not wholly beyond it, so the in-beam node wins at once.
                    FOCUS_LEFT -> focusedRect.left < candidateRect.right
                    FOCUS_UP -> focusedRect.top < candidateRect.bottom
                    FOCUS_RIGHT -> focusedRect.right > candidateRect.left
                    FOCUS_DOWN -> focusedRect.bottom > candidateRect.top
                    else -> {
                        Guard.fail(
                            "direction must be one of " +
                                    "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                        )
                        return false
                    }
                }
                if (candidateNotBeyond) {
                    return true
                }
                // Only vertical moves get here for a distance test; horizontal moves return true
                // below.
                if (direction != FOCUS_LEFT && direction != FOCUS_RIGHT) {
                    val distance1: Int = getDistanceInDirection(direction, focusedRect, nodeRect)
                    val farEdgeDistance = when (direction) {
                        FOCUS_LEFT -> focusedRect.left - candidateRect.left
                        FOCUS_UP -> focusedRect.top - candidateRect.top
                        FOCUS_RIGHT -> candidateRect.right - focusedRect.right
                        FOCUS_DOWN -> candidateRect.bottom - focusedRect.bottom
                        else -> {
                            Guard.fail(
                                "direction must be one of " +
                                        "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                            )
                            return false
                        }
                    }
                    // For FOCUS_UP, focused top 100 and node bottom 90 give 10, candidate top 50
                    // gives 50, and 10 < 50 is true; max keeps the bound at least 1.
                    return distance1 < max(1, farEdgeDistance)
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun isInSameBeam(
            direction: Int,
            focusedRect: Rect,
            nodeRect: Rect,
        ): Boolean {
            return when (direction) {
                // For a left or right move, focused rows 10..20 and node rows 15..30 overlap since
                // 30 >= 10 and 15 <= 20.
                FOCUS_LEFT, FOCUS_RIGHT ->
                    nodeRect.bottom >= focusedRect.top && nodeRect.top <= focusedRect.bottom
                FOCUS_UP, FOCUS_DOWN ->
                    nodeRect.right >= focusedRect.left && nodeRect.left <= focusedRect.right
                else -> {
                    Guard.fail(
                        "direction must be one of " +
                                "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                    false
                }

            }
        }


        @JvmStatic
        fun fillWithNull(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        @JvmStatic
        fun getEdgeDistance(effect: EdgeEffect): Float {
            return if (Build.VERSION.SDK_INT >= 31) {
                effect.distance
            } else {
                0f
            }
        }

        // UTF-8 continuation bytes lie in 0x80..0xBF
        @JvmStatic
        fun isNotTrailingByte(value: Byte): Boolean {
            // As signed bytes, 0xBF is -65 and 0xC3 is -61, so 0xBF gives false and 0xC3 or any
            // ASCII byte gives true.
            return value > -65
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun getDistanceInDirection(
            direction: Int,
            focusedRect: Rect,
            nodeRect: Rect
        ): Int {
            val result: Int
            when (direction) {
                FOCUS_LEFT -> {
                    result = focusedRect.left - nodeRect.right
                }
                FOCUS_RIGHT -> {
                    result = nodeRect.left - focusedRect.right
                }
                FOCUS_UP -> {
                    result = focusedRect.top - nodeRect.bottom
                }
                FOCUS_DOWN -> {
                    result = nodeRect.top - focusedRect.bottom
                }
                else -> {
                    result = 0
                    Guard.fail(
                        "direction must be one of " +
                                "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                }
            }
            // Overlapping rects would give a negative gap, which is raised to 0.
            return result.coerceAtLeast(0)
        }

        @JvmStatic
        fun getCenterDistanceInDirection(
            direction: Int,
            focusedRect: Rect,
            nodeRect: Rect
        ): Int {
            return when (direction) {
                FOCUS_LEFT, FOCUS_RIGHT ->
                    abs(
                        focusedRect.top + focusedRect.height() / 2
                                - (nodeRect.top + nodeRect.height() / 2)
                    )
                FOCUS_UP, FOCUS_DOWN ->
                    abs(
                        focusedRect.left + focusedRect.width() / 2
                                - (nodeRect.left + nodeRect.width() / 2)
                    )
                else -> {
                    Guard.fail(
                        "direction must be one of " +
                                "{FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}."
                    )
                    0
                }
            }
        }

        @JvmStatic
        fun addSuppressed(throwable: Throwable, exception: Throwable) {
            if (throwable !== exception) {
                val sdkVersion: Int? = Build.VERSION.SDK_INT
                // Below API 19 the method is looked up by reflection; if it is missing, nothing is
                // recorded.
                if (sdkVersion != null && sdkVersion < 19) {
                    val method: Method? = runCatching { Throwable::class.java.getMethod("addSuppressed", Throwable::class.java) }.getOrNull()
                    if (method != null) {
                        method.invoke(throwable, exception)
                        return
                    }
                } else {
                    throwable.addSuppressed(exception)
                }
            }

        }

        @JvmStatic
        fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            return if (Build.VERSION.SDK_INT >= 31) {
                effect.onPullDistance(deltaDistance, displacement)
            } else {
                effect.onPull(deltaDistance, displacement)
                deltaDistance
            }
        }

        @JvmStatic
        fun updateScrollOffset(view: View, h: ElevatedShapeDrawable) {
            val scrollListener: ElevatedShapeDrawable? = h

            scrollListener?.let {
                // Without the elevation overlay the ancestors are not walked and the stored value
                // stays as it was.
                if (it.isElevationOverlayEnabled) {
                    var parent: ViewParent? = view.parent

                    var yOffset = 0f
                    // The walk stops at the first parent that is not a View, such as the view
                    // root.
                    while (parent is View) {
                        yOffset += androidx.core.view.ViewCompat.getElevation(parent)
                        parent = parent.parent
                    }

                    // The value is written only when it has changed, so unchanged layouts leave
                    // the drawable alone.
                    if (h.parentAbsoluteElevation != yOffset) {
                        h.parentAbsoluteElevation = yOffset
                    }
                }
            }
        }
    }

    abstract fun setEnabled(enabled: Boolean)

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun setActive(active: Boolean)
}

/** The value types an annotation argument is visited with as they are: kotlin-reflect's own set. */
@Suppress("UNCHECKED_CAST")
private val simpleVisitTypes: Set<Class<*>> by lazy {
    // Reads kotlin-reflect's private set through its generated static accessor; lazy means the
    // lookup runs on the first annotation visit and throws there if the accessor is absent.
    ReflectKotlinClassKt::class.java.getMethod("access\$getTYPES_ELIGIBLE_FOR_SIMPLE_VISIT\$p").invoke(null) as Set<Class<*>>
}
