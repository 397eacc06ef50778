package app.sentry

import androidx.work.NetworkType
import app.jobs.TapsellTaskJob
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask

/** One-time work that posts one kept log; SentryLogger names each run by its log id. */
object SentryLogReportJob : TapsellTaskJob() {
    override fun getWorkerClass() = SentryLogPosterTask::class
    override fun getWorkName(): String = "tapsell_sentry_log"
    override fun getNetworkType(): NetworkType = NetworkType.CONNECTED
}
