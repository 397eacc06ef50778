/*
 * Keeps one InAppMessageLifecycle, built with no arguments on the first get() and shared by every
 * provider that asks for it.
 */
package ir.dorravo.notification.inapp

import app.support.InAppMessageLifecycle

object InAppMessageLifecycle_Provider {
    private var instance: InAppMessageLifecycle? = null

    fun get(): InAppMessageLifecycle {
        if (instance == null) {
            instance = InAppMessageLifecycle()
        }
        return instance!!
    }
}
