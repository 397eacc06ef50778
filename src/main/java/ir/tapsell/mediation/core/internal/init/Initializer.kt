package ir.tapsell.mediation.core.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import core.AppContext
import app.callbacks.DispatchingFunction
import app.tasks.LogHandler
import app.tasks.MediationRegistry
import app.tasks.TapsellDispatch
import components.ComponentBase
import app.components.ComponentDescriptor
import logging.Logger

class Initializer : ContentProvider() {
    /**
     * Holds the components that initialized successfully, keyed by descriptor name and kept in
     * insertion order. A dependency counts as met only if it appears here, meaning it was
     * initialized earlier in the walk.
     */
    val components = LinkedHashMap<String, ComponentBase>()
    override fun onCreate(): Boolean {
        // Without a context nothing is initialized, yet the provider still reports successful
        // creation.
        val context = context ?: return true
        try {
            Log.i("Tapsell", "Starting Tapsell initialization")
            // Descriptors are handled in registry order, so a component listed before one of its
            // dependencies is skipped.
            MediationRegistry.initializers.forEach {
                initializeComponent(it, context)
            }
            val coreComponent = MediationRegistry.getInitializer(AppContext::class.java)
            if (coreComponent == null) {
                Logger.reportError(
                    "Initialization",
                    "Initialization will not proceed since the core component is not available"
                )
                // This still returns true, so the missing core component only stops the rest of
                // startup, not provider creation.
                return true
            }
            // Produces a comma-separated string; keys "Core" and "Ads" become "Core, Ads".
            val availableServices = MediationRegistry.instancesByName.keys.joinToString()
            Logger.info(
                "Initialization", "Tapsell pre initialization complete", *arrayOf(
                    "Available Services" to availableServices
                )
            )


            TapsellDispatch.executeOnComputation(DispatchingFunction(coreComponent, 10))
        } catch (t: Exception) {
            Logger.error("Initialization", t)
            // Fall back to logcat when no log handler sink is registered
            if (Logger.sinks.none { it is LogHandler }) {
                Log.e("Tapsell", "Initializing Tapsell failed", t)
            }
        } catch (t: AssertionError) {
            Logger.error("Initialization", t)
            if (Logger.sinks.none { it is LogHandler }) {
                Log.e("Tapsell", "Initializing Tapsell failed", t)
            }
        }
        return true
    }

    fun initializeComponent(obj: ComponentDescriptor, context: Context) {

        val cls: Class<*>? = try {
            // A class missing at runtime becomes null instead of throwing.
            Class.forName(obj.className)
        } catch (e: ClassNotFoundException) {
            null
        }
        var initialized: ComponentBase? = null
        if (cls != null) {
            // forEach is inline, so this return leaves initializeComponent itself. The component
            // and all of its sub-components are skipped at the first dependency that is missing.
            obj.dependencies.forEach {
                if (!components.containsKey(it)) {
                    Logger.reportError(
                        "Initialization",
                        "Tapsell component ${obj.name} exists but cannot be " +
                                "initialized since it has $it as a dependency"
                    )
                    return
                }
            }
            try {
                // A failed cast or a failed constructor call is an Exception, so it is caught
                // below and logged.
                val component = (cls.newInstance() as ComponentBase)
                component.initialize(context)
                // The component is recorded only after initialize returns without throwing.
                components[obj.name] = component
                initialized = component
            } catch (e: Exception) {
                Logger.error("Initialization", e)
                if (Logger.sinks.none { it is LogHandler }) {
                    Log.e("Tapsell", "Could not initialize Tapsell", e)
                }
            }
        } else {
            // Only a missing "Core" class is reported; other missing classes are skipped silently.
            if (obj.name == "Core") {
                Logger.warn(
                    "Initialization",
                    "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations"
                )
                if (Logger.sinks.none { it is LogHandler }) {
                    Log.e(
                        "Tapsell",
                        "Unable to find Tapsell core component, this might be caused by incorrect proguard configurations"
                    )
                }
            }
        }
        // Sub-components are handled depth-first, right after their parent and only if the parent
        // succeeded, so they can list the parent as a dependency.
        initialized?.getSubComponents()?.forEach {
            initializeComponent(it, context)
        }
    }

    override fun query(
        uri: Uri, list: Array<String>?, str: String?, strArr: Array<String>?, str2: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, str: String?, strArr: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, contentValues: ContentValues?, str: String?, strArr: Array<String>?): Int {
        return 0
    }
}
