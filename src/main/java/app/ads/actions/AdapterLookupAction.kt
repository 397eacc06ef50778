/*
 * Returns a Moshi JSON adapter from the held MoshiHolder, with kind picking the type: 0 gives
 * Report, 1 a List of Report, 2 UrlCallbackReport, and any other value Event.
 */
package app.ads.actions

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.MoshiHolder as a_2
import ir.tapsell.mediation.report.Report

import com.squareup.moshi.Types as Singletons

class AdapterLookupAction(val value: a_2, val kind: Int) :
    (() -> Any?) {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                value.moshi.adapter(
                    Report::class.java
                )
            }
            1 -> {
                // Kind 1 asks the holder itself rather than its moshi field, passing a
                // List<Report> type built with Moshi's Types.
                value.adapter(
                    Singletons.newParameterizedType(
                        List::class.java,
                        Report::class.java
                    )
                )
            }
            2 -> {
                    value.moshi.adapter(
                            UrlCallbackReport::class.java
                        )
            }
            else -> {
                    value.moshi.adapter(Event::class.java)
            }
        }
    }

}
