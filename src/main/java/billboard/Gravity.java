/*
 * Maps each alignment to its android.view.Gravity value: center is 17, left is 3 and right is 5.
 */
package billboard;

import android.annotation.SuppressLint;

import errors.Failures;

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
		Failures.noBranchMatched();
		return 0;
	}
}
