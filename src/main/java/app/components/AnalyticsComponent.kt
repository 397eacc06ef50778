package app.components

/** Marks the analytics SDK's analytics component in [core.Components]. */
interface AnalyticsComponent
