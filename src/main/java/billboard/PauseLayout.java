/*
 * Value holder for appear and dismiss time lists, a window dim level and an element list, with
 * equals and hashCode based on field values.
 */
package billboard;

import java.util.ArrayList;
import java.util.List;

// PauseLayout is the layout of pause view.
public final class PauseLayout {

	public final List appearTime;

	public final List dismissTime;

	public final float windowDimLevel;

	public final ArrayList elements;

	/**
	 * No null checks are made, so a null list in this object makes hashCode and equals throw
	 * NullPointerException.
	 */
	public PauseLayout(
		List appearTime,
		List dismissTime,
		float windowDimLevel,
		ArrayList elements
	) {
		this.appearTime = appearTime;
		this.dismissTime = dismissTime;
		this.windowDimLevel = windowDimLevel;
		this.elements = elements;
	}

	public final String toString() {
		return "PauseLayout(appearTime=" + this.appearTime + ", dismissTime=" + this.dismissTime + ", windowDimLevel=" + this.windowDimLevel + ", elements=" + this.elements + ")";
	}

	public final int hashCode() {
		// Each field is folded in as hash*31 + next, in the same order equals compares them.
		return (((((this.appearTime.hashCode() * 31) + this.dismissTime.hashCode()) * 31) + Float.hashCode(this.windowDimLevel)) * 31) + this.elements.hashCode();
	}

	public final boolean equals(Object obj) {
		if (this != obj) {
			if (!(obj instanceof PauseLayout)) {
				return false;
			}
			PauseLayout pauseLayout = (PauseLayout) obj;
			if (!this.appearTime.equals(pauseLayout.appearTime)) {
				return false;
			}
			if (!this.dismissTime.equals(pauseLayout.dismissTime)) {
				return false;
			}
			// Float.compare treats NaN as equal to NaN and 0.0 and -0.0 as different, which
			// matches Float.hashCode.
			if (Float.compare(this.windowDimLevel, pauseLayout.windowDimLevel) != 0) {
				return false;
			}
			if (!this.elements.equals(pauseLayout.elements)) {
				return false;
			}
		}
		return true;
	}
}
