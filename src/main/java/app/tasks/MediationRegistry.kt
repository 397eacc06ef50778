/*
 * Holds process-wide startup state: a fixed list of descriptors naming each initializer class and
 * its dependencies, and two maps filled by register. The class lookup casts to the erased bound,
 * so it returns null only when that class was never registered.
 */
package app.tasks

import app.components.ComponentDescriptor
import app.components.SessionModule
import java.util.LinkedHashMap

/**
 * Registry of the ordered initializer descriptors and of the initialized components, keyed by
 * class and by name.
 */
object MediationRegistry {
  /**
   * Reading this through getApplicationId before assignment throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mediationApplicationId: String

  /**
   * Every dependency names an earlier entry, and Session depends on the first two. Initializing in
   * list order therefore meets each dependency.
   */
  val initializers: List<ComponentDescriptor> =
      listOf(
          ComponentDescriptor(
              name = "Core", className = "ir.tapsell.mediation.core.CoreInitializer"),
          ComponentDescriptor(
              name = "Sentry", className = "ir.tapsell.mediation.sentry.SentryInitializer",
              dependencies = listOf("Core")),
          ComponentDescriptor(
              name = "Clock", className = "ir.tapsell.mediation.clock.ClockInitializer",
              dependencies = listOf("Core")),
          ComponentDescriptor(
              name = "Session", className = "ir.tapsell.mediation.session.SessionInitializer",
              dependencies = listOf("Core", "Sentry")),
          ComponentDescriptor(
              name = "Mediator", className = "ir.tapsell.mediation.MediatorInitializer",
              dependencies = listOf("Core", "Sentry")))

  val instancesByClass = LinkedHashMap<Class<*>, SessionModule>()
  val instancesByName = LinkedHashMap<String, SessionModule>()

  @Suppress("UNCHECKED_CAST")
  fun <T : SessionModule> getInitializer(clazz: Class<T>): T? {
    return instancesByClass[clazz] as? T
  }

  fun getApplicationId(): String {
    return mediationApplicationId
  }

  /**
   * The same module goes under both keys. Re-registering a name or class replaces the value, while
   * LinkedHashMap keeps the entry's original position.
   */
  fun register(name: String, clazz: Class<out SessionModule>, module: SessionModule) {
    instancesByClass[clazz] = module
    instancesByName[name] = module
  }
}
