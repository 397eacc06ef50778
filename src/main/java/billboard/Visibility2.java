package billboard;

import errors.Failures;

public enum Visibility2 {

	GONE, INVISIBLE, VISIBLE;

	public static final Companion Companion = new Companion();

	/** Holder of the enum's static members; it has none beyond the instance. */
	public static final class Companion {
		private Companion() {
		}
	}

	/**
	 * Values match View.GONE (8), View.INVISIBLE (4) and View.VISIBLE (0).
	 */
	public final int toViewVisibility() {
		switch (this) {
			case GONE:
				return 8;
			case INVISIBLE:
				return 4;
			case VISIBLE:
				return 0;
		}
		Failures.noBranchMatched();
		return 0;
	}
}
