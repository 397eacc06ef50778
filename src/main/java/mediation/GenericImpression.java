/*
 * Concrete AdSession that only forwards fill info, listener and report manager to the base
 * constructor, adding no behaviour.
 */
package mediation;

import adformat.AdListener;

import app.tasks.AdSession;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.report.AdReportManager;

public final class GenericImpression extends AdSession {
    public GenericImpression(AdFillInfo fillInfo, AdListener adSource, AdReportManager reportManager) {
        super(fillInfo, adSource, reportManager);
    }
}
