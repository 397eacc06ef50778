package app.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mediation.GenericImpression;

/**
 * Reports a shown banner's events to its impression as its signals fire: kind 0 listens to the
 * load signal and reports the impression, kind 1 to the click signal and reports the click. Only
 * a true value reports.
 */
public final class BooleanCallbackTask implements Function1<Object, Unit> {
    public final GenericImpression impression;
    public final int kind;

    public BooleanCallbackTask(GenericImpression impression, int kind) {
        this.impression = impression;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (Boolean.TRUE.equals(value)) {
            if (kind == 0) {
                impression.reportVerified();
            } else {
                impression.reportClicked();
            }
        }
        return Unit.INSTANCE;
    }
}
