package app.adapter;

import app.tasks.AdSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mediation.AdSourceProvider;

/** Reports a shown ad's click (kind 0) or its opening as an impression (kind 1) on its impression. */
public final class AdShowStateReporter implements Function0<Unit> {
    public final AdSourceProvider impression;
    public final int kind;

    public AdShowStateReporter(AdSourceProvider impression, int kind) {
        this.impression = impression;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            ((AdSession) impression).reportClicked();
        } else {
            ((AdSession) impression).reportVerified();
        }
        return Unit.INSTANCE;
    }
}
