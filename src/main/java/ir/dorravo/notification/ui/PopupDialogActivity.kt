/*
 * An activity that turns a DialogAction and its NotificationMessage, both decoded from intent
 * extras, into an AlertDialog. onCreate takes the dependencies from the providers before anything
 * uses them, and it finishes the activity when the action is missing or any step fails. showDialog
 * builds the text fields and button slots, then loads the icon on a worker thread after the dialog
 * is shown. onButton collects the field text, sends it upstream, runs the button's action and
 * finishes.
 */
package ir.dorravo.notification.ui

import action.ActionContext
import android.app.Activity
import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import app.components.AnalyticsJson
import app.logging.MetrixLogger
import inapp.json.DeliveryPolicy
import ir.dorravo.notification.actions.ActionContextFactory_Provider
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.messages.downstream.NotificationButton
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messaging.MessageSender_Provider
import ir.dorravo.notification.messaging.TrackNotification
import postal.TrackerComponent
import app.notification.utils.FileDownloader
import ir.dorravo.notification.utils.FileDownloader_Provider
import java.net.URL

/**
 * Shows the popup of a notification's dialog action ("data_action", with the notification itself in
 * "data_notification"): title, content, an optional icon, one text field per input and up to three
 * buttons. A button sends the typed inputs upstream as the notification's user input, runs its own
 * action and closes the popup; closing the popup in any other way runs nothing.
 */
class PopupDialogActivity : Activity() {

    /**
     * This field and the three below are set in onCreate, before showDialog or onButton can read
     * them.
     */
    lateinit var moshi: AnalyticsJson

    lateinit var actionContextFactory: ActionContext

    lateinit var messageSender: TrackerComponent

    lateinit var fileDownloader: FileDownloader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            moshi = MetrixMoshi_Provider.get()
            actionContextFactory = ActionContextFactory_Provider.get()
            messageSender = MessageSender_Provider.get()
            fileDownloader = FileDownloader_Provider.get()
            // Without a decodable action there is nothing to show, so the activity closes at once.
            val dialogAction = intent.getStringExtra("data_action")
                ?.let { moshi.moshi.adapter(DialogAction::class.java).fromJson(it) }
            if (dialogAction == null) {
                finish()
                return
            }
            // The message may be null. The dialog still shows, but no input is sent and the action
            // context gets a null message.
            val message = intent.getStringExtra("data_notification")
                ?.let { moshi.moshi.adapter(NotificationMessage::class.java).fromJson(it) }
            showDialog(dialogAction, message)
        } catch (e: Exception) {
            MetrixLogger.instance.errorWithCause("Notification", "Showing the notification dialog failed", e)
            finish()
        }
    }

    private fun showDialog(dialogAction: DialogAction, message: NotificationMessage?) {
        // One field is made per input name, in input order, with the name as its hint. onButton
        // zips the names with the fields in this same order.
        val fields = dialogAction.inputs.map { name -> EditText(this).apply { hint = name } }
        // Cancelling the dialog, for example with back, finishes the activity without running any
        // action.
        val builder = AlertDialog.Builder(this)
            .setTitle(dialogAction.title)
            .setMessage(dialogAction.content)
            .setOnCancelListener { finish() }
        // With no inputs, no view is added and the dialog shows only the title and content.
        if (fields.isNotEmpty()) {
            val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            fields.forEach { layout.addView(it) }
            builder.setView(layout)
        }
        // Buttons fill the slots by ascending order: positive, then negative, then neutral, and
        // any beyond three are dropped. For example, orders 2, 0, 1 put the order-0 button in the
        // positive slot.
        val buttons = dialogAction.buttons.sortedBy { it.order }
        buttons.getOrNull(0)?.let { button ->
            builder.setPositiveButton(button.text) { _, _ -> onButton(button, dialogAction, fields, message) }
        }
        buttons.getOrNull(1)?.let { button ->
            builder.setNegativeButton(button.text) { _, _ -> onButton(button, dialogAction, fields, message) }
        }
        buttons.getOrNull(2)?.let { button ->
            builder.setNeutralButton(button.text) { _, _ -> onButton(button, dialogAction, fields, message) }
        }
        val dialog = builder.create()
        // Every way the dialog can close, including after a button, finishes the activity.
        // finish() can therefore be called more than once.
        dialog.setOnDismissListener { finish() }
        dialog.show()
        // The icon is fetched only after show, so the dialog does not wait on the download. The
        // download runs off the main thread, and setIcon is posted back to it because views may
        // only be changed there.
        val iconUrl = dialogAction.iconUrl
        if (!iconUrl.isNullOrBlank()) {
            Thread {
                try {
                    val bitmap = fileDownloader.downloadBitmap(iconUrl)
                    // A null bitmap just leaves the dialog without an icon.
                    if (bitmap != null) {
                        runOnUiThread { dialog.setIcon(BitmapDrawable(resources, bitmap)) }
                    }
                } catch (e: Exception) {
                    // A failure here only loses the icon; the dialog stays usable.
                    MetrixLogger.instance.warn("Notification", "Could not load the notification dialog icon")
                }
            }.start()
        }
    }

    private fun onButton(
        button: NotificationButton,
        dialogAction: DialogAction,
        fields: List<EditText>,
        message: NotificationMessage?
    ) {
        try {
            // Input is sent only when there is a message to attach it to and at least one field.
            if (message != null && fields.isNotEmpty()) {
                // Maps each input name to its field's text; for example, inputs ["name","email"]
                // give {name=…, email=…}. If a name appears twice, toMap keeps only the last
                // field's text.
                val data = dialogAction.inputs.zip(fields) { name, field -> name to field.text.toString() }.toMap()
                messageSender.dispatcher.send(
                    TrackNotification("UserInputData", message.messageId, data), DeliveryPolicy.WHENEVER, false
                )
            }
            // The action runs after the input has been handed to the dispatcher, with the message,
            // possibly null, in its context.
            button.action.execute(ActionContext(actionContextFactory.config, applicationContext, message))
        } catch (e: Exception) {
            MetrixLogger.instance.errorWithCause("Notification", "Running the notification dialog button failed", e)
        }
        // This sits outside the try, so the popup closes even when sending or the action failed.
        finish()
    }
}
