package billboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Redraws a SpinnerDrawable when one of its animators (kind 0 shrink, kind 1 sweep) steps. */
public final class SpinnerCallback implements Function0<Unit> {
    public final SpinnerDrawable drawable;
    public final int kind;

    public SpinnerCallback(SpinnerDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        this.drawable.invalidateSelf();
        return Unit.INSTANCE;
    }
}
