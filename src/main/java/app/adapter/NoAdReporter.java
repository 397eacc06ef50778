package app.adapter;

import androidx.fragment.app.i_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Fails one mediation request that the legacy SDK could not fill: kind 0 no ad, 1 no network. */
public final class NoAdReporter implements Function0<Unit> {
    public final i_2 listener;
    public final String requestId;
    public final int kind;

    public NoAdReporter(i_2 listener, String requestId, int kind) {
        this.listener = listener;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        listener.n(requestId, kind == 0 ? "No ad is available." : "No network is available.");
        return Unit.INSTANCE;
    }
}
