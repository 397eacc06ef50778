/*
 * Holds the current visibility and alpha next to one ValueAnimator whose update listener is built
 * from this object and onUpdate; setVisibleAnimated records the new flag, then replays the
 * animator from the old end value to the new one.
 */
package billboard;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

// Animates a value between 0 and 1 whenever the visibility flag changes.
public final class AlphaAnimator {

    public boolean visible = true;
    public float alpha = 1f;

    public final ValueAnimator animator;

    public AlphaAnimator(Function0 onUpdate) {
		// Built with only the end value 1f; each real run first gets a full two-point range from
		// setVisibleAnimated.
		ValueAnimator animator = ValueAnimator.ofFloat(1f);
		animator.setDuration(400L);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new AnimatedValueListener(this, onUpdate));
		this.animator = animator;
    }

    public final void setVisibleAnimated(boolean visible) {
		// Repeating the same flag returns early, so a running fade is not restarted.
		if (this.visible == visible)
			return;
		this.visible = visible;
		float[] range;
		if (visible) {
			range = new float[]{0f, 1f};
		} else {
			range = new float[]{1f, 0f};
		}
		animator.setFloatValues(Arrays.copyOf(range, range.length));
		animator.start();
    }
}
