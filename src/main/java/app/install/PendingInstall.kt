/*
 * An immutable record of an app install awaiting action, with optional timing, title and version
 * details.
 */
package app.install

import app.advertising.Duration

data class PendingInstall(
    val messageId: String,
    val packageName: String,
    val timeToInstall: Duration?,
    val notifTitle: String?,
    val openImmediate: Boolean,
    val existingVersion: String?,
    val lastUpdateTime: Long?,
)
