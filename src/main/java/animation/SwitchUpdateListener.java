package animation;

import android.animation.ValueAnimator;

import billboard.ThreeDotsDrawable;

/** Copies the animated fraction into a ThreeDotsDrawable and redraws it; every kind does the same. */
public final class SwitchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ThreeDotsDrawable drawable;
    public final int kind;

    public SwitchUpdateListener(ThreeDotsDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.drawable.fraction = (float) animator.getAnimatedValue();
        this.drawable.invalidateSelf();
    }
}
