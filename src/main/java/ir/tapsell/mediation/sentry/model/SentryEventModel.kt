/*
 * Describes an error report as nested Moshi data classes shaped like the report's JSON. The root
 * holds platform, level, release, tags, modules, contexts, extra and exception, and each nested
 * class fills one of those objects. Every class is marked for a generated adapter.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonClass

/** One error report as sent to the report server, with its nested parts. */
@JsonClass(generateAdapter = true)
data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String?,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<String, Any?>,
    val exception: ExceptionModel?,
) {
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        val appId: String?,
        val logTag: String?,
    )

    @JsonClass(generateAdapter = true)
    data class ModulesModel(
        val components: List<String>,
    )

    /**
     * Declared at the top level of the model but used only as ContextModel's user field.
     */
    @JsonClass(generateAdapter = true)
    data class UserModel(
        val id: String?,
    )

    /**
     * Groups the app, OS, device and user sections; any of the four may be null.
     */
    @JsonClass(generateAdapter = true)
    data class ContextModel(
        val app: AppModel?,
        val os: OsModel?,
        val device: DeviceModel?,
        val user: UserModel?,
    ) {
        @JsonClass(generateAdapter = true)
        data class AppModel(
            val name: String?,
            val packageName: String?,
            val versionName: String?,
            val versionCode: Long?,
            val minSdk: Int?,
            val targetSdk: Int?,
        )

        /**
         * versionCode is the only non-null OS field.
         */
        @JsonClass(generateAdapter = true)
        data class OsModel(
            val name: String?,
            val version: String?,
            val versionCode: Int,
            val rooted: Boolean?,
        )

        /**
         * simulator is the only non-null device field; every other field may be null.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            val memorySize: Long?,
            val freeMemory: Long?,
            val lowMemory: Boolean?,
            val simulator: Boolean,
            val screenDensity: Int?,
            val screenDpi: String?,
            val screenResolution: String?,
        )
    }

    @JsonClass(generateAdapter = true)
    data class ExceptionModel(
        val values: List<Item>,
    ) {
        /**
         * type is required, while value, module and stacktrace may each be null.
         */
        @JsonClass(generateAdapter = true)
        data class Item(
            val type: String,
            val value: String?,
            val module: String?,
            val stacktrace: String?,
        )
    }
}
