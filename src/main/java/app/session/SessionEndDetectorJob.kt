/*
 * Describes the one-off work that detects a session's end, run under a fixed unique name with no
 * network needed; REPLACE means each new scheduling cancels the pending run and restarts its
 * delay.
 */
package app.session

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.jobs.TapsellTaskJob
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

object SessionEndDetectorJob : TapsellTaskJob() {
    override fun getWorkerClass() = SessionEndDetectorTask::class
    override fun getWorkName(): String {
        return "tapsell_session_end_detector"
    }

    override fun getExistingPolicy(): ExistingWorkPolicy {
        return ExistingWorkPolicy.REPLACE
    }

    override fun getNetworkType(): NetworkType {
        return NetworkType.NOT_REQUIRED
    }
}
