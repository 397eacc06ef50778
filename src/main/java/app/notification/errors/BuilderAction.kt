package app.notification.errors

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import action.Action
import com.google.android.gms.internal.measurement.rf_2
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.push.NotificationActionService
import ir.dorravo.notification.push.NotificationBuildException
import java.io.IOException
import java.net.URL

/**
 * One notification build step on [builder], by [kind], with the build's [state] (its message and controller):
 * 0 the buttons, 3 the channel, 8 the tap's action, 13 the image, 14 the small icon the message names (15 the
 * app's icon, its fallback), 16 the large icon. A tap on the notification or on a button starts
 * NotificationActionService with the action and the message. The message of this build carries no ticker,
 * ongoing flag, led, sound, badge, priority, dismiss action, background or text content, so those steps
 * (1, 2, 4-7, 9-12) have nothing to set.
 */
internal class BuilderAction(
    @JvmField val state: rf_2,
    @JvmField val builder: Notification.Builder,
    @JvmField val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val message = state.a as NotificationMessage
        val controller = state.b as NotificationController
        val context = controller.context
        when (kind) {
            0 -> message.buttons.sortedBy { it.order }.forEachIndexed { index, button ->
                builder.addAction(
                    Notification.Action.Builder(null as Icon?, button.text, tapIntent(button.action, index + 1, button.id))
                        .build()
                )
            }
            3 -> if (Build.VERSION.SDK_INT >= 26) {
                NotificationController.createDefaultChannel(context)
                builder.setChannelId(NotificationController.DEFAULT_CHANNEL_ID)
            }
            8 -> builder.setContentIntent(tapIntent(message.action, 0, null))
            13 -> message.imageUrl?.let { builder.setStyle(Notification.BigPictureStyle().bigPicture(image(it))) }
            14 -> {
                val name = message.notificationIcon
                val icon = if (name == null) context.applicationInfo.icon
                else context.resources.getIdentifier(name, "drawable", context.packageName)
                if (icon == 0) throw NotificationBuildException("No drawable named $name for the small icon")
                builder.setSmallIcon(icon)
            }
            15 -> builder.setSmallIcon(context.applicationInfo.icon)
            16 -> message.iconUrl?.let { builder.setLargeIcon(image(it)) }
        }
        return Unit
    }

    /** Starts NotificationActionService with [action] and the message; [code] tells the intents of one message apart. */
    private fun tapIntent(action: Action, code: Int, buttonId: String?): PendingIntent {
        val message = state.a as NotificationMessage
        val controller = state.b as NotificationController
        val moshi = controller.metrixConfig.moshi
        val intent = Intent(controller.context, NotificationActionService::class.java)
            .putExtra("data_action", moshi.adapter(Action::class.java).toJson(action))
            .putExtra("data_notification", NotificationMessageJsonAdapter(moshi).toJson(message))
        if (buttonId != null) intent.putExtra("data_button_id", buttonId)
        return PendingIntent.getService(
            controller.context, (message.messageId + "/" + code).hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun image(url: String): Bitmap = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("Could not decode the image at $url")
    } catch (e: IOException) {
        throw NotificationBuildException("Downloading the notification image at $url failed", e)
    }
}
