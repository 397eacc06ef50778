package app.utils

import java.util.UUID

/** Random unique ids for sessions. */
object IdGenerator {
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()
}
