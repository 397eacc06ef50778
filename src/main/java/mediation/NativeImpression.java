/*
 * Native impression session that adds nothing to ImpressionTracker; its fill info, listener and
 * report manager go straight to the base.
 */
package mediation;

import ads.AdEventListener;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.report.AdReportManager;

public final class NativeImpression extends ImpressionTracker {
    public NativeImpression(AdFillInfo fillInfo, AdEventListener adSource, AdReportManager reportManager) {
        super(fillInfo, adSource, reportManager);
    }
}
