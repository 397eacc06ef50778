package app.notification.errors

/**
 * One notification build step: the field it fills, an optional fallback action run when the main
 * one fails, and the main action.
 */
internal class BuildStep(
    @JvmField val step: NotificationField,
    @JvmField val stateGetter: Function0<*>?,
    @JvmField val action: Function0<*>,
)
