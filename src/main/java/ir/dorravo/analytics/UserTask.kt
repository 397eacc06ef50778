package ir.dorravo.analytics

import app.components.AnalyticsComponent
import app.reporting.ErrorReporter
import core.Components
import ir.dorravo.analytics.messaging.User

/**
 * Applies [change] to the current user attributes when the analytics component is up; a change
 * that reports true is sent to the server through the holder's signal.
 */
internal fun updateUser(failureAction: String, change: (User) -> Boolean) {
    val component = Components.get(AnalyticsComponent::class.java)
    if (component == null && !Components.initialized) {
        ErrorReporter.report(
            "Unable to obtain the Metrix analytics component. This probably means Metrix initialization has failed.",
            "Metrix", failureAction
        )
    }
    if (component != null) {
        val holder = UserAttributesHolder_Provider.INSTANCE.get() ?: return
        if (change(holder.a())) {
            holder.e.emit(true)
        }
    }
}

/**
 * Sets one user attribute, chosen by [code]: 0 city, 1 country, 2 custom id, 3 email, 4 FCM token,
 * 5 first name, 6 hashed email, 7 hashed phone, 8 last name, 9 locality, 10 phone, 11 region;
 * 16 keeps the custom id in the attribute store sent with events (null removes it).
 */
class UserTask(private val value: String?, private val code: Int) : () -> Unit {

    override fun invoke() {
        if (code == 16) {
            updateUser("Unable to set user custom id") { _ ->
                val store = UserAttributesHolder_Provider.INSTANCE.get()?.b
                if (value == null || value.isEmpty()) store?.l?.remove("customId") else store?.l?.put("customId", value)
                false
            }
            return
        }
        val field = FIELDS.getOrElse(code) { "attribute" }
        updateUser("Unable to set user $field") { user ->
            // An equal value changes nothing and sends nothing.
            if (read(user) == value) {
                false
            } else {
                write(user, value)
                true
            }
        }
    }

    private fun read(user: User): String? = when (code) {
        0 -> user.m
        1 -> user.l
        2 -> user.e
        3 -> user.j
        4 -> user.r
        5 -> user.f
        6 -> user.k
        7 -> user.i
        8 -> user.g
        9 -> user.o
        10 -> user.h
        else -> user.n
    }

    private fun write(user: User, value: String?) {
        when (code) {
            0 -> user.m = value
            1 -> user.l = value
            2 -> user.e = value
            3 -> user.j = value
            4 -> user.r = value
            5 -> user.f = value
            6 -> user.k = value
            7 -> user.i = value
            8 -> user.g = value
            9 -> user.o = value
            10 -> user.h = value
            else -> user.n = value
        }
    }

    private companion object {
        val FIELDS = listOf(
            "city", "country", "custom id", "email", "fcm token", "first name",
            "hashed email", "hashed phone number", "last name", "locality", "phone number", "region",
        )
    }
}
