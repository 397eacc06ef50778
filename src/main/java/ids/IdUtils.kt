package ids

/** Ids derived from a notification message id. */
object IdUtils {
    /**
     * The id of what carries the message on the device (its alarm and its shown notification);
     * the same message id always gives the same wrapper id.
     */
    @JvmStatic
    fun wrapperId(messageId: String): String = "wrapper_$messageId"
}
