/*
 * Maps each state to Android's View visibility integer: GONE 8, INVISIBLE 4, VISIBLE 0.
 */
package billboard;

import runtime.Guard;

public enum Visibility2 {

	GONE, INVISIBLE, VISIBLE;

	public static final Companion Companion = new Companion();

	public final int toViewVisibility() {
		switch (this) {
			case GONE:
				return 8;
			case INVISIBLE:
				return 4;
			case VISIBLE:
				return 0;
		}
		Guard.noWhenBranchMatched();
		return 0;
	}
}
