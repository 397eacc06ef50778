/*
 * Launches an intent described by the action's JSON fields. execute passes the stored uri and
 * action to launchIntent, which adds the categories and then tries each candidate package in turn
 * before falling back to an intent with no package. Being open and protected, launchIntent can be
 * reused by subclasses with another uri or intent action.
 */
package ir.dorravo.notification.actions

import action.Action
import action.ActionContext as ActionInput
import android.content.Intent
import android.net.Uri
import logging.Logger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Opens an intent built from the message: its action, uri and categories, sent to the first resolver or market app that can take it. */
@JsonClass(generateAdapter = true)
internal open class IntentAction(
    @Json(name = "uri") val data: String? = null,
    @Json(name = "action") val action: String? = null,
    @Json(name = "category") val categories: List<String>? = null,
    @Json(name = "market_package_name") val marketPackageName: String? = null,
    @Json(name = "resolvers") val resolvers: List<String>? = null
) : Action {
    override fun execute(input: ActionInput) {
        Logger.info("Notification", "Notification Action", "Executing Intent Action")
        launchIntent(input, data, action)
    }

    protected fun launchIntent(input: ActionInput, uri: String?, intentAction: String?) {
        val context = input.context
        val intent = Intent(intentAction)
        if (uri != null) intent.data = Uri.parse(uri)
        categories?.forEach { intent.addCategory(it) }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val packageManager = context.packageManager
        // The resolver list wins whenever it is present, even if empty. Only when it is null does
        // the market package, if set, become the single candidate; e.g. resolvers null and
        // market_package_name set gives one target.
        val targets = resolvers ?: listOfNotNull(marketPackageName)
        for (target in targets) {
            intent.setPackage(target)
            // The first candidate with an activity that can handle the intent is started and the
            // method returns; otherwise the next package replaces it.
            if (intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent)
                return
            }
        }
        // No candidate resolved, or there were none: the package is cleared so the system picks
        // any handler, and if none exists startActivity throws.
        intent.setPackage(null)
        context.startActivity(intent)
    }
}
