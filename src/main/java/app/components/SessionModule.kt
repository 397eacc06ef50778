package app.components

/** A wired component that the mediation registry keeps by class and by name. */
interface SessionModule
