package app.install

import app.advertising.m_2

/**
 * Data-class equality compares all seven fields, so two entries are equal only when every field
 * matches.
 */
data class PendingInstall(
    val messageId: String,
    val packageName: String,
    val timeToInstall: m_2?,
    val notifTitle: String?,
    val openImmediate: Boolean,
    val existingVersion: String?,
    val lastUpdateTime: Long?,
)
