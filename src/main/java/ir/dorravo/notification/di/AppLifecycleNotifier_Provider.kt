package ir.dorravo.notification.di

import components.ComponentHolder
import ir.dorravo.lifecycle.AppLifecycleNotifier

internal object AppLifecycleNotifier_Provider {
    fun get(): AppLifecycleNotifier {
        // Fails if the lifecycle component has not been initialized yet
        ComponentHolder.lifecycleComponent
        // The bare property read above is only a guard; its value is discarded.
        return ir.dorravo.lifecycle.AppLifecycleNotifier_Provider.get()
    }
}
