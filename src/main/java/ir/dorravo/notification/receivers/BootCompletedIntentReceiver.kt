/*
 * Receives a broadcast and passes ReceiverAction.onBoot to CommonUtils.executeAsync, without using
 * the given context or intent.
 */
package ir.dorravo.notification.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.dispatch2.CommonUtils
import boot.ReceiverAction

internal class BootCompletedIntentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        CommonUtils.executeAsync(ReceiverAction.onBoot)
    }
}
