/*
 * Counts how often each build step and each validation reason failed for every notification
 * message id, in a persistent map with a retention of three days. The constructor reuses or
 * creates that map, the record methods bump counts, and hasExceededMaxAttempts compares a step's
 * count with a configured or default limit.
 */
package app.notification.errors

import app.bootstrap.AppServices
import app.install.ValidationErrors
import app.install.ValidationErrorsJsonAdapter
import ir.dorravo.notification.messages.downstream.NotificationMessage
import app.components.AnalyticsJson as MetrixConfig
import storage.MetrixStorage
import storage.PersistentMap
import app.advertising.Duration as Time

internal class NotificationErrorStats(
    private val storage: MetrixStorage,
    config: MetrixConfig
) {
    @JvmField
    val errorStats: PersistentMap<ValidationErrors>

    init {
        val adapter = ValidationErrorsJsonAdapter(config.moshi)
        val storedData = storage.storedValues
        // Reuse the map already created for this key, otherwise register the adapter and create it
        @Suppress("UNCHECKED_CAST")
        errorStats = if (storedData.containsKey(ERROR_STATS_KEY)) {
            // The existing map is reused without registering the adapter again.
            storedData[ERROR_STATS_KEY] as PersistentMap<ValidationErrors>
        } else {
            storage.moshi.enhance { it.add(ValidationErrors::class.java, adapter) }
            val createdMap = PersistentMap(storage, ERROR_STATS_KEY, ValidationErrors::class.java, retention)
            storedData[ERROR_STATS_KEY] = createdMap
            // Expired entries are purged on creation, and a save is requested only when something
            // was removed.
            if (createdMap.removeExpiredItems()) {
                storage.saveRequests.accept(true)
            }
            createdMap
        }
    }

    fun recordStepFailure(message: NotificationMessage, field: NotificationField) {
        val messageUuid = message.messageId
        // A message with no entry starts from empty maps, so it must be stored back after the
        // increment.
        val validationErrors = errorStats[messageUuid] ?: ValidationErrors(LinkedHashMap(), LinkedHashMap())
        val messageErrors = validationErrors.buildErrs
        messageErrors[field] = (messageErrors[field] ?: 0) + 1
        errorStats[messageUuid] = validationErrors
    }
    internal fun recordReasonFailure(message: NotificationMessage, reason: NotificationErrorCode) {
        val messageUuid = message.messageId
        val validationErrors = errorStats[messageUuid] ?: ValidationErrors(LinkedHashMap(), LinkedHashMap())
        val messageErrors = validationErrors.validationErrs
        messageErrors[reason] = (messageErrors[reason] ?: 0) + 1
        errorStats[messageUuid] = validationErrors
    }
    fun hasExceededMaxAttempts(messageUuid: String, field: NotificationField): Boolean {
        val hasPreference = "$MAX_ATTEMPTS_KEY${with(AppServices) { field.stringified() }}"
        // A key awaiting removal counts as unset; an unsaved pending value wins over the saved
        // preference.
        val preference = storage.takeIf { hasPreference !in storage.removedKeys }
            ?.run { (pendingValues[hasPreference] as? Int) ?: preferences.getInt(hasPreference, MAX_ATTEMPTS_PRE) }
            ?.takeIf { it >= 0 }

        // A negative preference falls through to the defaults, so a limit of zero makes every
        // check true.
        val maxRetries = when {
            preference != null -> preference
            // Default limits by step position
            else -> when (field.ordinal) {
                1, 22 -> 3
                10 -> 6
                4, 14, 18 -> 4
                5, 6 -> 5
                else -> 2
            }
        }
        // With a limit of 3, three recorded failures already return true.
        return getErrorStat(messageUuid, field) >= maxRetries
    }
    private fun getErrorStat(messageUuid: String, field: NotificationField) =
        errorStats[messageUuid]?.buildErrs?.get(field) ?: 0

    private companion object {
        val retention: Time = AppServices.days(3L)

        private const val ERROR_STATS_KEY = "notif_error_stats"
        private const val MAX_ATTEMPTS_KEY = "notif_build_step_max_attempts_"
        /**
         * Negative, so a missing preference fails the non-negative filter.
         */
        const val MAX_ATTEMPTS_PRE = -1
    }
}
