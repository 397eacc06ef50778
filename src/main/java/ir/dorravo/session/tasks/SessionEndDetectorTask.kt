package ir.dorravo.session.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.logging.MetrixLogger
import app.session.SessionComponent
import app.session.SessionDependencies
import app.session.SessionState
import app.session.SessionStopEvent
import core.Components
import ir.dorravo.internal.task.MetrixTask
import taskresult.TaskCallback

/**
 * The analytics side's session end detector: run a while after the app left the foreground, it
 * ends the user session if the app has not come back, publishing the session's stop event (with
 * its screen flow and total duration) and starting a new session on the next tracked activity.
 */
internal class SessionEndDetectorTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("SessionEndDetector", context, workerParameters) {

    override fun perform(callback: TaskCallback) {
        val component = Components.get(SessionComponent::class.java)
        if (component == null) {
            MetrixLogger.instance.error("Session", "Session component not found in the session end detector task")
            callback.success()
            return
        }
        val session = component.sessionTracker.get() as SessionDependencies
        val appState = component.flowProvider.get() as SessionState
        // While the app is started the session goes on and nothing is done.
        if (!appState.started) {
            val counter = session.config
            val flow = session.userSessionFlow
            MetrixLogger.instance.info(
                "Session", "User session ended",
                "Id" to counter.sessionId,
                "Num" to counter.sessionNumber,
                "Flow" to flow.map { it.name }
            )
            // Published before the flow is cleared, so the event carries the flow and its duration.
            session.flowSignal.emit(
                SessionStopEvent(
                    counter.sessionId,
                    counter.sessionNumber,
                    ArrayList(flow.map { it.name }),
                    flow.sumOf { it.duration })
            )
            flow.clear()
            counter.isNewSession = true
        }
        callback.success()
    }
}
