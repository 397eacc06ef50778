/*
 * Starts the analytics side when Android creates this provider. The pre-initialization runs on the
 * calling thread in a fixed order, and only the components that succeed are handed to the
 * Initializer for their second step.
 */
package ir.dorravo.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.dispatch2.CommonUtils
import app.dispatch3.SwitchAction
import app.logging.MetrixLogger
import core.Components
import init.ComponentInitializer
import ir.dorravo.analytics.AnalyticsInitializer
import ir.dorravo.internal.CoreInitializer
import ir.dorravo.notification.NotificationInitializer
import ir.dorravo.referrer.ReferrerInitializer
import ir.dorravo.session.SessionInitializer
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import startup.InitializerLauncher

/**
 * The analytics SDK's start, as a ContentProvider that runs before Application.onCreate: each component
 * pre-initializes in order (one that is not available is left out), then the post-initialization runs in
 * the background (app.dispatch3.SwitchAction kind 18). It serves no data.
 */
class InitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Without a context nothing is started, yet the provider still reports success.
        val context: Context = context ?: return true
        val started = ArrayList<ComponentInitializer>()
        // CoreInitializer comes first because it sets the context that the other providers read.
        for (component in listOf(CoreInitializer(), SessionInitializer(), AnalyticsInitializer(), NotificationInitializer(), ReferrerInitializer())) {
            try {
                component.preInitialize(context)
                started.add(component)
            } catch (e: ComponentNotAvailableException) {
                MetrixLogger.instance.warnWithCause("Initialization", "An analytics component is not available", e)
            }
        }
        // The flag is set even when some components were left out.
        Components.initialized = true
        CommonUtils.executeAsync(SwitchAction(InitializerLauncher(), Initializer(started), context))
        return true
    }

    /**
     * The data methods return null or zero, because the provider only exists to run at startup.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0
}
