/*
 * Handles a result delivered to the reporter, chosen by kind. Kinds 0 and 1 expect a Boolean but
 * ignore it, and schedule the reporter's a value at the PENDING stage. Kind 2 turns a FillInfo
 * into a Report.Fill, and any other kind turns a RefillInfo into a Report.Refill. Both reports are
 * stamped with device time from e.f() and passed to the reporter's a method.
 */
package app.ads.actions

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.a_2
import ir.tapsell.mediation.time.DeviceTimeInfo

import scheduling.ReportScheduler
import shared.Singletons
import support.TimeUnits

class ReportAction(val reporter: a_2, val kind: Int) : ((Any?) -> Any?) {
    override fun invoke(p1: Any?): Any? {
        val report = reporter
        when (kind) {
            0, 1 -> {
                // The cast only checks the type: a non-Boolean argument throws ClassCastException,
                // even though the value itself is not used.
                p1 as Boolean
                val event = report.a


                ReportScheduler.schedule(event, ReportStage.PENDING)
            }
            2 -> {
                val msg = p1 as FillInfo
                val metaData = msg.request
                val timeInfo: DeviceTimeInfo = report.e.f()
                // A filled value of true maps to FILLED and false maps to FAILURE; no other status
                // is possible.
                val status =
                    if (msg.filled) FillResult.FILLED else FillResult.FAILURE

                // Request fields come from msg.request, and the outcome fields come from msg
                // itself.
                report.a(
                    Report.Fill(
                        metaData.requestId,
                        metaData.zoneId,
                        metaData.typeName,
                        metaData.connectionType,
                        msg.filledNetwork,
                        msg.filledSubNetwork,
                        msg.duration,
                        metaData.requestTag,
                        msg.details,
                        status,
                        timeInfo
                    )
                )
            }
            else -> {
                val msg = p1 as RefillInfo

                // A refill carries no request metadata, so the type name is derived from report.c
                // and the duration is fixed at zero milliseconds.
                val typeName = Singletons.nameOf(report.c)
                val duration = TimeUnits.millis(0L)

                val status =
                    if (msg.filled) FillResult.FILLED else FillResult.FAILURE
                val timeInfo: DeviceTimeInfo = report.e.f()

                // The empty list takes the place where Fill carries msg.details.
                report.a(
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
