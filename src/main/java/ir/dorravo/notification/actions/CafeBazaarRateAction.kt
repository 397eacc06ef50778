/*
 * Builds an edit intent for this app's own details page under the bazaar scheme and starts it in
 * the store app, using the context the action runs in.
 */
package ir.dorravo.notification.actions

import action.Action
import action.ActionContext as ActionInput
import android.content.Intent
import android.net.Uri
import com.squareup.moshi.JsonClass
import logging.Logger

/** Opens the app's rating page in the Cafe Bazaar store. */
@JsonClass(generateAdapter = true)
internal class CafeBazaarRateAction : Action {
    override fun execute(input: ActionInput) {
        Logger.info("Notification", "Notification Action", "Executing CafeBazaar Rate Action")
        val context = input.context
        val intent = Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=" + context.packageName))
        // Pinned to the store's package, so if that app is missing, startActivity throws instead
        // of handing the intent to another app.
        intent.setPackage("com.farsitel.bazaar")
        // NEW_TASK lets a context that is not an activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
