package config

/** One pending change of a stored config value: [type] 0 sets [key] to [value], 1 removes [key]. */
class ConfigChange(
    @JvmField val type: Int,
    @JvmField val key: String,
    @JvmField val value: String?,
)
