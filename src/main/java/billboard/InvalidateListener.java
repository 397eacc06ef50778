/*
 * Animator listener that invalidates its LoadingDrawable on every animation frame, so the drawable
 * redraws with the new animated values.
 */
package billboard;

import android.animation.ValueAnimator;

public final class InvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final LoadingDrawable drawable;

    public InvalidateListener(LoadingDrawable drawable, int mode) {
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // LoadingDrawable passes mode 0 for the sweep animator and mode 1 for the pulse animator,
        // and both branches do the same thing.
        switch (mode) {
            case 0:
                this.drawable.invalidateSelf();
                return;
            default:
                this.drawable.invalidateSelf();
                return;
        }
    }
}
