package ir.dorravo.analytics

/** Told the user id once the server has given one. */
interface UserIdListener {
    fun onUserIdReceived(userId: String)
}
