package billboard

import app.tasks.AdSession
import app.tasks.PreferenceMap
import app.tasks.StoreBuckets
import id.UserIdProvider
import logging.Logger
import work.FetchOutcome
import jobs.SessionStorage

/**
 * Fetches the remote configuration of the Billboard SDK and stores it locally.
 *
 * @param remote Source of the remote configuration.
 * @param cache Local storage the configuration is written to.
 */
internal class ConfigFetcher(
    val dispatcher: SessionStorage,
    private val remote: BillboardCourier,
    private val cache: AdSession,
    private val store: StoreBuckets,
    val tracker: UserIdProvider,
) {

    /**
     * Application name used for logging.
     */
    companion object {
        private const val APP_NAME = "Billboard"
    }

    /**
     * Attempts to fetch the latest Billboard configuration.
     *
     * Returns:
     * - [FetchOutcome.SUCCESS] if the configuration was retrieved and saved successfully.
     * - [FetchOutcome.RETRY] if an error occurred and the work should be retried.
     */
    suspend fun fetchConfig(): FetchOutcome {
        // The outcome depends only on whether this result succeeded; no other state is checked.
        val result = remote.h()

        return when {
            result.isSuccess -> {
                // getOrThrow cannot throw here, because this branch runs only when isSuccess is
                // true.
                val config = result.getOrThrow()
                Logger.info(APP_NAME, "New Billboard config was retrieved successfully.", "Config" to config)
                // The config is saved before SUCCESS is returned, so a success outcome means the
                // values were already put and flushed.
                saveConfig(config)
                FetchOutcome.SUCCESS
            }

            else -> {
                Logger.warnWithCause(
                    APP_NAME,
                    "Failure trying to get Billboard config. Scheduling a retry.",
                    result.exceptionOrNull()
                )
                // Any failure returns RETRY and nothing is saved, even when exceptionOrNull gives
                // null.
                FetchOutcome.RETRY
            }
        }
    }

    /**
     * Saves the fetched configuration into local storage.
     *
     * @param config The configuration [Map] retrieved from remote.
     */
    private fun saveConfig(config: Map<String, String>) {
        (cache.second as PreferenceMap).putAll(config)
        // Flush runs only after every entry has been put.
        cache.flush()
    }

}
