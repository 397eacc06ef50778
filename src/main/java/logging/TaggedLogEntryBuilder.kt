package logging

import app.logging.LogLevel

/** The entry that stands for several entries logged under one report key, kept in records. */
class TaggedLogEntryBuilder(
    logger: Logger,
    @JvmField val records: List<LogEntryBuilder>,
    message: String?,
    tags: Set<LogTag>?,
    level: LogLevel,
    throwable: Throwable?,
    overrideLevel: LogLevel?,
) : LogEntryBuilder(logger, message, tags, level, throwable, overrideLevel)
