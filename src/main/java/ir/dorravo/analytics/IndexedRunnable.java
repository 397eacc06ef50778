package ir.dorravo.analytics;

import app.ads.actions.AdEventAction;
import app.ads.actions.AdListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A task on an ad listener picked by kind. Kind 20 tells Unity the user earned the reward: it runs
 * the listener's event action with kind 20 as the event code, which AdEventAction sends as
 * OnUserRewarded (every code from 10 up is a reward).
 */
public final class IndexedRunnable implements Function0<Unit> {
    public final AdListenerAdapter listener;
    public final int kind;

    public IndexedRunnable(AdListenerAdapter listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        new AdEventAction(this.listener.adapter, this.listener.adId, this.kind).invoke();
        return Unit.INSTANCE;
    }
}
