/*
 * Holds one notification build step with its callback and handler.
 */
package app.notification.errors

internal class BuildStep(
    val step: NotificationField,
    val callback: BuilderAction,
    val handler: () -> Unit
)
