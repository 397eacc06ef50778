/*
 * Performs one step of session tracking chosen by mode, receiving either an activity name or a
 * caught error. Mode 2 records a resumed activity in the user session flow, starting a new session
 * id and number when needed. Mode 4 adds elapsed time to the last activity, and modes 1 and 3 log
 * failures of those steps. Mode 0 cancels the pending end detector and any other mode schedules
 * it. Resume paths emit true on sessionStartSignal and pause paths emit false.
 */
package app.session

import logging.Logger
import app.tasks.CancelUniqueWork
import app.tasks.ThreadPools
import timeutil.durationOf as asSeconds
import app.dispatch2.CommonUtils.Companion.nowDuration
import app.utils.IdGenerator
import ir.tapsell.mediation.session.SessionActivity
import ir.tapsell.mediation.session.SessionException

class SessionFlowAction(private val context: SessionDependencies, private val mode: Int) : (Any) -> Unit {
    override fun invoke(e: Any) {
        when (mode) {
            0 -> {
                val scheduler = context.storage
                // Cancels on the io pool using the same unique name the end detector job uses, so
                // the pending end check is dropped.
                ThreadPools.ioPool.execute { CancelUniqueWork(scheduler, "tapsell_session_end_detector", 1).invoke() }
            }
            1 -> {
                val exception = e as Throwable
                Logger.error("Session", "Error trying to update session flow on activity resume", exception, Pair("Session Id", context.config.sessionId), Pair("Session Num", context.config.sessionNumber))
                // Even on failure the resume path still emits true, just like the success path.
                context.sessionStartSignal.emit(true)
            }
            2 -> {
                val activityName = e as String

                val sessionFlow = context.userSessionFlow
                val config = context.config
                if (sessionFlow.isEmpty()) {
                    // SessionFlow is empty, add a new activity
                    sessionFlow.add(SessionActivity(activityName, nowDuration(), nowDuration(), 0))
                    Logger.info("Session", "Added a new activity to session", Pair("Session", sessionFlow))

                    // Only the first activity added while isNewSession is set gets a fresh id, and
                    // the stored number goes up by one, for example from 4 to 5.
                    if (config.isNewSession) {
                        // New session
                        config.sessionId = IdGenerator.generateId()
                        val sessionNum = config.sessionNumber + 1
                        config.sessionNumber = sessionNum
                        config.isNewSession = false
                    }

                    // Dispatch a session-start event after activity was actually added to SessionFlow
                    context.sessionStopSignal.emit(SessionStartEvent(config.sessionId, config.sessionNumber))
                } else if (sessionFlow.last().name != activityName) {
                    // The activity isn't the last activity in the SessionFlow Add a new activity
                    sessionFlow.add(SessionActivity(activityName, nowDuration(), nowDuration(), 0))
                    Logger.info("Session", "Added a new activity to session", Pair("Session", sessionFlow))
                } else if (sessionFlow.last().name == activityName) {
                    // The activity is the last activity in the SessionFlow, refresh its time
                    sessionFlow.last().endTime = nowDuration()
                    sessionFlow.markDirty()
                }

                // last() cannot fail here, because every branch above leaves the flow non-empty.
                Logger.info("Session", "SessionFlow was updated due to activity resume", Pair("Session Id", context.config.sessionId), Pair("Session Num", context.config.sessionNumber), Pair("Last Activity", sessionFlow.last()))

                context.sessionStartSignal.emit(true)
            }
            3 -> {
                val exception = e as Throwable
                // Parameters carried by a SessionException are spread into the log after the id
                // and number; other throwables add none.
                Logger.error("Session", "Error trying to update activity duration in sessionFlow", exception, Pair("Session Id", context.config.sessionId), Pair("Session Num", context.config.sessionNumber), *(exception as? SessionException)?.paramsList.orEmpty().asList().toTypedArray())
                context.sessionStartSignal.emit(false)
            }
            4 -> {
                val activityName = e as String
                val sessionFlow = context.userSessionFlow
                if (sessionFlow.isEmpty()) {
                    throw SessionException("SessionFlow is empty", Pair("Activity Name", activityName))
                } else if (sessionFlow.last().name == activityName) {
                    // Adds the milliseconds since the activity's last endTime; for example, an
                    // endTime of 10 s and a current time of 25 s adds 15000. endTime itself is
                    // left unchanged.
                    sessionFlow.last().duration += nowDuration().minus(sessionFlow.last().endTime).toMillis()
                    sessionFlow.markDirty()

                    Logger.info("Session", "Activity duration was updated in the sessionFlow", Pair("Session Id", context.config.sessionId), Pair("Session Num", context.config.sessionNumber), Pair("Activity", sessionFlow.last().name), Pair("Duration", sessionFlow.last().duration))
                } else {
                    // Throwing here skips the false emission below.
                    throw SessionException("Wrong value as last seen activity in sessionFlow", Pair("Expected", activityName), Pair("Actual", sessionFlow.last().name))
                }

                context.sessionStartSignal.emit(false)
            }
            else -> {
                // Schedule the session end detector task
                val db = context.storage

                val taskJob = SessionEndDetectorJob

                // The delay comes from the endSessionTriggerTime setting, with asSeconds(5) passed
                // as its default.
                val delay = context.sessionStarter.getTimeSpan("endSessionTriggerTime", asSeconds(5))

                // Because of REPLACE, scheduling again before the delay ends restarts the wait.
                db.scheduleOneTime(taskJob, initialDelay = delay)
            }
        }
    }
}
