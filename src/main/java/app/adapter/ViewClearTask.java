package app.adapter;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Empties a banner's container when its ad is destroyed; kind tells the network whose banner it
 * held (0 the legacy one, 1 the billboard) and does not change the work. Runs on the UI thread.
 */
public final class ViewClearTask implements Function0<Unit> {
    public final ViewGroup container;
    public final int kind;

    public ViewClearTask(ViewGroup container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        container.removeAllViews();
        return Unit.INSTANCE;
    }
}
