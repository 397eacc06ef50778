package app.logging

/**
 * One entry of MetrixLogger: a message with tags, a level, an optional throwable and data pairs.
 * Callers fill it in and call log().
 */
open class LogEvent(
    @JvmField val logger: MetrixLogger,
    @JvmField var message: String? = null,
    tags: Set<String>? = null,
    @JvmField var level: LogLevel = LogLevel.INFO,
    @JvmField var throwable: Throwable? = null,
    @JvmField var overrideLevel: LogLevel? = null,
    data: Map<String, Any?>? = null,
) {
    @JvmField val tags: MutableSet<String> = LinkedHashSet(tags ?: emptySet())
    @JvmField val details: MutableMap<String, Any?> = LinkedHashMap(data ?: emptyMap())
    @JvmField var detailed: Boolean = false
    @JvmField var immediate: Boolean = false
    @JvmField var groupId: String? = null
    @JvmField var groupDelayMillis: Long? = null
    @JvmField var aggregationCallback: Function1<in LogEvent, Any?>? = null

    /** Java form of the default arguments: bit i of mask set means argument i (after logger) is left out. */
    constructor(
        logger: MetrixLogger,
        message: String?,
        tags: Set<String>?,
        level: LogLevel?,
        throwable: Throwable?,
        overrideLevel: LogLevel?,
        data: Map<String, Any?>?,
        mask: Int,
    ) : this(
        logger,
        if (mask and 1 != 0) null else message,
        if (mask and 2 != 0) null else tags,
        if (mask and 4 != 0 || level == null) LogLevel.INFO else level,
        if (mask and 8 != 0) null else throwable,
        if (mask and 16 != 0) null else overrideLevel,
        if (mask and 32 != 0) null else data,
    )

    fun putData(value: Any?, key: String) {
        details[key] = value
    }

    fun log() {
        logger.log(this)
    }
}
