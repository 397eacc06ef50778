/*
 * Runs as a background work task that closes the current user session once the app state reports
 * it is not started. It looks up the session component and reads the tracked session data and the
 * app state. When the session has ended, it logs the session, emits a stop event and then resets
 * the flow for the next session.
 */
package ir.tapsell.mediation.session.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import logging.Logger
import app.tasks.MediationRegistry
import app.session.SessionComponent
import app.session.SessionDependencies
import app.session.SessionState
import app.session.SessionStopEvent
import results.TaskResult

class SessionEndDetectorTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("sessionEndDetector", context, workerParameters) {
    lateinit var sessionProvider: SessionDependencies

    /**
     * Returns null, without touching session data, when the session component cannot be found.
     * Otherwise it always returns SUCCESS, whether or not a session was ended.
     */
    override suspend fun perform(): TaskResult? {
        val provider = MediationRegistry.getInitializer(SessionComponent::class.java)
        if (provider == null) {
            com.google.firebase.h_2.n("Error trying to retrieve Session component instance in Session-end detector task")
            return null
        }
        sessionProvider = provider.sessionTracker.get()
        lateinit var appState: SessionState
        appState = provider.flowProvider.get()
        if (!appState.started) {
            val sessionId = sessionProvider.config
            val flow = sessionProvider.userSessionFlow
            Logger.info(
                "Session", "User session ended",
                "Id" to sessionId.sessionId,
                "Num" to sessionId.sessionNumber,
                "Flow" to flow.map { it.name }
            )
            // The event carries the flow names, copied into a new list before the flow is cleared,
            // and the summed durations. For example, entries lasting 3 and 5 give 8.
            sessionProvider.flowSignal.emit(
                SessionStopEvent(
                    sessionId.sessionId,
                    sessionId.sessionNumber,
                    ArrayList(flow.map { it.name }),
                    flow.sumOf { it.duration })
            )
            // Resets SessionFlow
            flow.clear()
            // Marks the session data as new, so the session that follows is not treated as a
            // continuation of the one just ended.
            sessionId.isNewSession = true
        }
        return TaskResult.SUCCESS
    }
}
