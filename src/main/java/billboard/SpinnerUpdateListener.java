/*
 * A single listener type serves both animators of SpinnerDrawable2. Kind 0 copies the animated
 * value into startAngle and any other kind copies it into sweepAngle. Each update invalidates the
 * drawable so it redraws with the new angle.
 */
package billboard;

import android.animation.ValueAnimator;

public final class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerDrawable2 owner;
    public final int kind;

    public SpinnerUpdateListener(SpinnerDrawable2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (this.kind == 0) {
            animator.getClass();
            Object animatedValue = animator.getAnimatedValue();
            // The cast unboxes a Float, because both animators are created with ofFloat.
            float startAngle = (float) animatedValue;

            SpinnerDrawable2 spin = this.owner;
            spin.startAngle = startAngle;
            spin.invalidateSelf();
            return;
        }

        animator.getClass();
        Object v = animator.getAnimatedValue();
        v.getClass();
        float sweepAngle = (float) v;

        SpinnerDrawable2 spin = this.owner;
        spin.sweepAngle = sweepAngle;
        spin.invalidateSelf();
    }
}
