package ir.tapsell.mediation.core.internal.init

/** Thrown when a component needs another component that has not been registered. */
class ComponentNotAvailableException(message: String) : Exception(message)
