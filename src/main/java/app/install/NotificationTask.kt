/*
 * Runs one of three actions on a stored Intent, chosen by `variant`, when invoked with no
 * arguments. Case 0 finds a pending install by the intent's download id and starts it, and it logs
 * any failure as a tagged error event instead of throwing. Case 1 decodes a JSON notification
 * message from the intent, shows it, and then removes it from the schedule store. Any other value
 * passes the intent's response bundle to each registered referrer listener and calls its callback.
 * Cases 0 and 1 both need a NotificationComponent registered in ComponentRegistry2.
 */
package app.install

import android.content.Intent
import android.os.Bundle
import app.callbacks.CollectionUtils
import app.logging.MetrixLogger
import app.notify.NotificationComponent
import app.referrer.ReferrerListener
import ir.dorravo.notification.di.MetrixMoshi_Provider
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.AppInstallException
import ir.dorravo.notification.push.NotificationAppInstaller_Provider
import ir.dorravo.notification.push.NotificationController_Provider
import ir.dorravo.referrer.cafebazaar.communicators.broadcast.ClientReceiver
import kotlin.jvm.internal.Lambda
import storage.ComponentRegistry2

// `variant` selects which of the merged actions this instance performs.
public class NotificationTask(public val intent: Intent, public val variant: Int) : Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? = when (variant) {
    0 -> {
      val tags = arrayOf<String>("Notification", "Notification Action")
      try {
        // A missing component is thrown as AppInstallException so that the catch below logs it
        // like any other failure.
        if ((ComponentRegistry2.getComponent(NotificationComponent::class.java) == null)) {
          throw AppInstallException("Failed to obtain notification component", null)
        }
        // A missing download id yields 0 and is looked up as "0", and a missing URI becomes an
        // empty string rather than null.
        val downloadId = intent.getLongExtra("download_id", 0L)
        val contentUri = (intent.getStringExtra("file_local_uri") ?: "")
        val appInstaller = NotificationAppInstaller_Provider.get()
        // Pending downloads are keyed by the download id as a decimal string, so id 42 is found
        // under "42".
        val pendingInstall = (appInstaller.pendingDownloads.get(downloadId.toString()) as PendingInstall?)
        if ((pendingInstall == null)) {
          throw AppInstallException("Attempting to get pending install which does not exist", null)
        }
        appInstaller.startInstall(downloadId, contentUri, pendingInstall)
      } catch (e: Exception) {
        val event = MetrixLogger.instance.newErrorEvent()
        event.throwable = e
        CollectionUtils.addAll(event.tags, *tags)
        event.log()
      }
      Unit
    }
    1 -> {
      MetrixLogger.instance.debug("Notification", "Scheduled notification has been triggered, attempting to show notification")
      if ((ComponentRegistry2.getComponent(NotificationComponent::class.java) == null)) {
        // Unlike case 0, failures here are not caught and reach the caller.
        throw NotificationException("Component not found")
      }
      val moshi = MetrixMoshi_Provider.get()
      val controller = NotificationController_Provider.get()
      val adapter = moshi.moshi.adapter(NotificationMessage::class.java)
      // A null result from the adapter skips showing, and nothing is removed from the schedule
      // store.
      val message = (adapter.fromJson(intent.getStringExtra("message")) as NotificationMessage?)
      if ((message != null)) {
        controller.show(message)
        // Removal runs only after show returns, so an exception from show leaves the message in
        // the schedule store.
        controller.scheduleStore.remove(listOf(message.messageId))
      }
      Unit
    }
    else -> {
      // Iterates over a copy of the listener collection, so listeners added or removed during a
      // callback do not affect this loop.
      for (listener: ReferrerListener in ArrayList(ClientReceiver.listeners)) {
        // With any other action no listener is touched; with this action every listener gets the
        // same response, or an empty Bundle when the intent carries none.
        if ((intent.getAction() == "com.farsitel.bazaar.referrer.get")) {
          listener.response = (intent.getBundleExtra("response") ?: Bundle())
          listener.callback.invoke()
        }
      }
      Unit
    }
  }
}
