/*
 * Lazily builds one ActionContext from the Moshi and Context providers on the first get call, then
 * returns that same cached instance on every later call.
 */
package ir.dorravo.notification.actions

import ir.dorravo.notification.di.Context_Provider
import ir.dorravo.notification.di.MetrixMoshi_Provider
import action.ActionContext

internal object ActionContextFactory_Provider {
    private var instance: ActionContext? = null
    fun get(): ActionContext {
        instance = instance ?: ActionContext(
            (MetrixMoshi_Provider.get()),
            (Context_Provider.get())
        )
        return instance!!
    }
}
