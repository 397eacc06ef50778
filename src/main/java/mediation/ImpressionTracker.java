/*
 * Base session for impressions that reports a close with its completion state and then tells the
 * ad's listener on the UI thread. The listener comes from getAdSource, which subclasses may
 * override, and callbackOrNull and getCallback both return that same value.
 */
package mediation;

import ads.AdEventListener;
import adformat.AdListener;

import completion.CompletionState;

import app.dispatch3.SwitchAction;
import app.tasks.AdSession;
import app.tasks.TapsellDispatch;
import app.util2.AppUtils;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.report.AdReportManager;
import ir.tapsell.mediation.report.Report;

public abstract class ImpressionTracker extends AdSession implements AdSourceProvider {

    public final AdEventListener adSource;

    public ImpressionTracker(AdFillInfo fillInfo, AdEventListener adSource, AdReportManager reportManager) {
        super(fillInfo, adSource, reportManager);
        this.adSource = adSource;
    }

    public AdEventListener getAdSource() {
        return adSource;
    }

    /**
     * Fill info and the report manager come from the session's first and second fields. The report
     * is added before the listener is notified, and it is still added when the listener is null.
     */
    public final void reportClosed(CompletionState close) {
        // A null close state fails here before any report is built.
        close.getClass();
        AdReportManager sink = (AdReportManager) this.second;
        AdFillInfo info = (AdFillInfo) this.first;
        Report.Impression.Closed report = new Report.Impression.Closed(
                info.requestId, info.zoneId, info.adId,
                AppUtils.getId(sink.settings),
                info.fillType, info.adNetwork,
                info.networkZoneId, info.duration,
                sink.preferences.getTimeInfo(), close);

        sink.addReport(report);

        AdEventListener adSource = getAdSource();
        if (adSource != null) {
            TapsellDispatch.executeOnUi(new SwitchAction(adSource, 9, close));
        }
    }

    @Override
    public AdListener callbackOrNull() {
        AdEventListener source = this.getAdSource();
        return source;
    }

    @Override
    public AdListener getCallback() {
        return this.getAdSource();
    }
}
