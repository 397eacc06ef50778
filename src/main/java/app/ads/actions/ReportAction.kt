/*
 * Turns request outcomes into report work for an AdReportManager, reading its one argument by
 * kind. Kinds 0 and 1 take a Boolean and schedule the report poster once on the manager's
 * executor. Kind 2 builds a Fill report from a RequestResult and its static info, and any other
 * kind builds a Refill report from RefillInfo. Both reports are stamped with the device time info
 * read from preferences at call time and passed to addReport.
 */
package app.ads.actions

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.AdReportManager as a_2
import ir.tapsell.mediation.time.DeviceTimeInfo

import app.util2.AppUtils as Singletons
import timeutil.Durations as TimeUnits
import app.ads.actions.RequestResult as FillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse

class ReportAction(val reporter: a_2, val kind: Int) : ((Any?) -> Any?) {
    override fun invoke(p1: Any?): Any? {
        val report = reporter
        when (kind) {
            0, 1 -> {
                // A null or non-Boolean argument throws here; the flag's value does not change
                // what gets scheduled.
                p1 as Boolean
                val event = report.executor


                event.scheduleOneTime(TaskSpec.reportPoster)
            }
            2 -> {
                val msg = p1 as FillInfo
                val metaData = msg.staticInfo
                val timeInfo: DeviceTimeInfo = report.preferences.getTimeInfo()
                val status =
                    if (msg.filled) FillResult.FILLED else FillResult.FAILURE

                report.addReport(
                    Report.Fill(
                        metaData.id,
                        metaData.zoneId,
                        metaData.sdkConfigId,
                        metaData.connectionType,
                        msg.filledNetwork,
                        msg.filledSubNetwork,
                        msg.responseLatency,
                        metaData.waterfallId,
                        msg.waterfallResult as List<AdNetworkFillResponse>,
                        status,
                        timeInfo
                    )
                )
            }
            else -> {
                val msg = p1 as RefillInfo

                // Unlike Fill, the Refill is built with an id from AppUtils.getId on the settings,
                // a zero duration and an empty list instead of request data.
                val typeName = Singletons.getId(report.settings)
                val duration = TimeUnits.millis(0L)

                val status =
                    if (msg.filled) FillResult.FILLED else FillResult.FAILURE
                val timeInfo: DeviceTimeInfo = report.preferences.getTimeInfo()

                report.addReport(
                    Report.Refill(
                        msg.requestId,
                        msg.zoneId,
                        typeName,
                        msg.connectionType,
                        msg.filledNetwork,
                        msg.filledSubNetwork,
                        duration,
                        emptyList(),
                        status,
                        timeInfo
                    )
                )
            }
        }
        return Unit
    }
}
