/*
 * Wires up the clock component once the Core component is available. It throws
 * ComponentNotAvailableException when AppContext is not registered. Otherwise it builds a
 * ClockComponent, keeps its clock provider, registers the component as "Clock" and then schedules
 * further work on the computation dispatcher.
 */
package ir.tapsell.mediation.clock

import android.content.Context
import app.tasks.MediationRegistry
import app.tasks.TapsellDispatch
import billboard.SwitchFunction0
import core.AppContext
import di.ClockComponent
import components.ComponentBase
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException

class ClockInitializer : ComponentBase() {

	/**
	 * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var clock: ClockProvider

	@Throws(ComponentNotAvailableException::class)
	override fun initialize(context: Context) {
		val core = MediationRegistry.getInitializer(AppContext::class.java) as AppContext?
			?: throw ComponentNotAvailableException("Could not obtain Tapsell component " + "Core")

		ClockComponent(core).also { component ->
			clock = component.clockProvider.get()
			MediationRegistry.register("Clock", ClockComponent::class.java, component)
		}

		TapsellDispatch.executeOnComputation {
			SwitchFunction0(this, 16).invoke()
		}
	}
}
