/*
 * Lazily creates one FocusHandler on the first get call and returns that same instance on later
 * calls.
 */
package ir.dorravo.notification.inapp

import focus.FocusHandler

internal object FocusHandler_Provider  {
    private lateinit var instance: FocusHandler
    fun get(): FocusHandler {
        if (!::instance.isInitialized) {
            instance = FocusHandler()
        }
        return instance
    }
}
