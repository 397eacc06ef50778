/*
 * Animates a float over 800 ms with the supplied interpolator. Each frame goes to an
 * AnimatedValueListener that also holds the caller's listener. setProgress restarts the animation
 * from target toward each new value.
 */
package billboard;

import android.animation.ValueAnimator;
import android.view.animation.BaseInterpolator;

import kotlin.jvm.functions.Function0;

public final class ProgressAnimator {
    public final ValueAnimator animator;
    public float progress;
    public float target;

    public ProgressAnimator(BaseInterpolator interpolator, Function0 listener) {
        // Starts with a single value; setProgress replaces the range before every start.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F);
        animator.setDuration(800L);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new AnimatedValueListener(this, listener));
        this.animator = animator;
    }
    public void setProgress(float value) {
        // Setting the same goal again is ignored, so a running animation is not restarted.
        if (value == progress) return;
        progress = value;

        ValueAnimator anim = animator;
        if (anim.isRunning()) {
            anim.cancel();
        }
        // Starts from target rather than from the old goal to avoid a jump. For example, a change
        // to 0.8 while target shows 0.5 animates 0.5 to 0.8.
        anim.setFloatValues(target, value);
        anim.start();
    }

}
