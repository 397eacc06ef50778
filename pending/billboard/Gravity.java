/*
 * Maps each placement to its android.view.Gravity integer: CENTER 17, LEFT 3, RIGHT 5.
 */
package billboard;

import android.annotation.SuppressLint;

import runtime.Guard;

public enum Gravity {

	CENTER, LEFT, RIGHT;

	@SuppressLint(value = "RtlHardcoded")
	public final int getToGravity() {
		switch (this) {
			case CENTER:
				return 17;
			case LEFT:
				return 3;
			case RIGHT:
				return 5;
		}
		Guard.noWhenBranchMatched();
		return 0;
	}
}
