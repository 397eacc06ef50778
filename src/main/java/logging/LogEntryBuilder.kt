package logging

import app.logging.LogLevel

/**
 * One entry of the mediation SDK's Logger: a message with tags, a level, an optional throwable
 * and data pairs. Callers fill it in and call log().
 */
open class LogEntryBuilder(
    @JvmField val logger: Logger,
    @JvmField var message: String? = null,
    tags: Set<LogTag>? = null,
    @JvmField var level: LogLevel = LogLevel.INFO,
    @JvmField var throwable: Throwable? = null,
    @JvmField var overrideLevel: LogLevel? = null,
    data: Map<String, Any?>? = null,
) {
    @JvmField var tags: Set<LogTag> = LinkedHashSet(tags ?: emptySet())
    @JvmField val data: MutableMap<String, Any?> = LinkedHashMap(data ?: emptyMap())
    @JvmField var forceReport: Boolean = false
    @JvmField var forcePrint: Boolean = false
    @JvmField var localOnly: Boolean = false
    @JvmField var reportKey: String? = null
    @JvmField var reportInterval: Long? = null
    @JvmField var reportCallback: Function1<in LogEntryBuilder, Any?>? = null

    /** Java form of the default arguments: bit i of mask set means argument i (after logger) is left out. */
    constructor(
        logger: Logger,
        message: String?,
        tags: Set<LogTag>?,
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

    fun withTags(vararg tags: LogTag) {
        this.tags = this.tags + tags
    }

    fun withData(value: Any?, key: String) {
        data[key] = value
    }

    fun log() {
        logger.log(this)
    }
}
