package billboard;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function0;

/**
 * Copies each animated value into the animator holder that owns it (the drawn value of a
 * ProgressAnimator, the alpha of an AlphaAnimator), then runs the holder's update callback.
 */
public final class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {
    private final ProgressAnimator progress;
    private final AlphaAnimator alpha;
    private final Function0 onUpdate;

    public AnimatedValueListener(ProgressAnimator progress, Function0 onUpdate) {
        this.progress = progress;
        this.alpha = null;
        this.onUpdate = onUpdate;
    }

    public AnimatedValueListener(AlphaAnimator alpha, Function0 onUpdate) {
        this.progress = null;
        this.alpha = alpha;
        this.onUpdate = onUpdate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        if (this.progress != null) {
            this.progress.target = value;
        } else {
            this.alpha.alpha = value;
        }
        this.onUpdate.invoke();
    }
}
