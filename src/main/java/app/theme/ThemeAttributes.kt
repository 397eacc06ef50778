package app.theme

import android.content.Context
import android.util.TypedValue

/** Reads attribute values from a context's theme. */
object ThemeAttributes {

    /** Returns the theme's value for attr, resolving a color resource; throws when the theme does not set it. */
    @JvmStatic
    fun resolve(context: Context, attr: Int, component: String?): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            throw IllegalArgumentException(
                "$component requires a value for the ${context.resources.getResourceName(attr)} attribute to be set in your app theme."
            )
        }
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
