/*
 * Before other setup runs, fetches the session component from the mediation registry and registers
 * it under SessionComponent so that lookups through Components can find it; post-initialization
 * does nothing.
 */
package ir.dorravo.session

import android.content.Context
import app.session.SessionComponent
import app.tasks.MediationRegistry
import core.Components
import init.ComponentInitializer
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException

/** The analytics session: the app's session tracking (the session component the mediation SDK started). */
class SessionInitializer : ComponentInitializer() {

    override fun preInitialize(context: Context) {
        // A missing component aborts pre-initialization with an exception instead of registering
        // nothing.
        val component = MediationRegistry.getInitializer(SessionComponent::class.java)
            ?: throw ComponentNotAvailableException("The session component is not available")
        Components.register(SessionComponent::class.java, component)
    }

    override fun postInitialize(context: Context) {}
}
