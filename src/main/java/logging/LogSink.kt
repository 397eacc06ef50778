package logging

/** Receives every entry the mediation SDK's Logger dispatches. */
interface LogSink {
    fun log(entry: LogEntryBuilder)
}
