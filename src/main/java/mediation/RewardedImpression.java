/*
 * Rewarded impression session that also records a reward report and notifies the rewarded listener
 * on the UI thread, on top of the close report it inherits from ImpressionTracker. Overriding
 * getAdSource makes the inherited close path notify the same listener that callbackOrNull and
 * getCallback return.
 */
package mediation;

import ads.AdEventListener;
import adformat.AdListener;

import app.ads.actions.AdListenerAdapter;
import app.tasks.TapsellDispatch;
import app.util2.AppUtils;

import ir.dorravo.analytics.IndexedRunnable;
import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.report.AdReportManager;
import ir.tapsell.mediation.report.Report;

public final class RewardedImpression extends ImpressionTracker {

    public final AdListenerAdapter rewardedAd;

    public RewardedImpression(AdFillInfo fillInfo, AdListenerAdapter rewardedAd, AdReportManager reportManager) {
        super(fillInfo, rewardedAd, reportManager);
        this.rewardedAd = rewardedAd;
    }

    @Override
    public final AdEventListener getAdSource() {
        return this.rewardedAd;
    }

    /**
     * Uses the same report fields as the close report, without a completion state. The report is
     * added even when the listener is null, and the listener runs only afterwards, on the UI
     * thread.
     */
    public final void reportRewarded() {
        AdReportManager manager = (AdReportManager) this.second;
        AdFillInfo info = (AdFillInfo) this.first;
        Report.Impression.Rewarded report = new Report.Impression.Rewarded(
                info.requestId, info.zoneId, info.adId,
                AppUtils.getId(manager.settings),
                info.fillType, info.adNetwork,
                info.networkZoneId, info.duration,
                manager.preferences.getTimeInfo());

        manager.addReport(report);
        AdListenerAdapter listener = this.rewardedAd;
        if (listener != null) {
            TapsellDispatch.executeOnUi(new IndexedRunnable(listener, 20));
        }
    }

    @Override
    public final AdListener callbackOrNull() {
        return this.rewardedAd;
    }

    @Override
    public final AdListener getCallback() {
        return this.rewardedAd;
    }
}
