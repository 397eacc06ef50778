package logging

/** A tag on a log entry of the mediation SDK's logger, e.g. "Mediator" or "Billboard". */
data class LogTag(@JvmField val name: String) {
    override fun toString(): String = name
}
