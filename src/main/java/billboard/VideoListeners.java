/*
 * Holds nine callback lists for a video player. PlayerListener invokes the entries of sizeChange,
 * firstFrameRender, completion, stateChange and exception. equals and hashCode compare list
 * contents field by field.
 */
package billboard;

import java.util.ArrayList;

public final class VideoListeners {

	public final ArrayList sizeChange;

	public final ArrayList firstFrameRender;

	public final ArrayList quarter;

	public final ArrayList half;

	public final ArrayList threeQuarter;

	public final ArrayList completion;

	public final ArrayList stateChange;

	public final ArrayList progressChange;

	public final ArrayList exception;

	/**
	 * The lists are kept by reference, so callbacks added to them later are seen by whoever
	 * iterates them. None may be null, since equals and hashCode call methods on every list.
	 */
	public VideoListeners(
		ArrayList sizeChange,
		ArrayList firstFrameRender,
		ArrayList quarter,
		ArrayList half,
		ArrayList threeQuarter,
		ArrayList completion,
		ArrayList stateChange,
		ArrayList progressChange,
		ArrayList exception
	) {
		this.sizeChange = sizeChange;
		this.firstFrameRender = firstFrameRender;
		this.quarter = quarter;
		this.half = half;
		this.threeQuarter = threeQuarter;
		this.completion = completion;
		this.stateChange = stateChange;
		this.progressChange = progressChange;
		this.exception = exception;
	}

	@Override
	public final boolean equals(Object other) {
		// The same instance is equal at once. Otherwise other must be a VideoListeners whose nine
		// lists are each equal in declared order, and the first mismatch returns false.
		if (this != other) {
			if (other instanceof VideoListeners) {
				VideoListeners listeners = (VideoListeners) other;
				if (this.sizeChange.equals(listeners.sizeChange)) {
					if (this.firstFrameRender.equals(listeners.firstFrameRender)) {
						if (this.quarter.equals(listeners.quarter)) {
							if (this.half.equals(listeners.half)) {
								if (this.threeQuarter.equals(listeners.threeQuarter)) {
									if (this.completion.equals(listeners.completion)) {
										if (this.stateChange.equals(listeners.stateChange)) {
											if (this.progressChange.equals(listeners.progressChange)) {
												if (!this.exception.equals(listeners.exception)) {
													return false;
												} else {
													return true;
												}
											} else {
												return false;
											}
										} else {
											return false;
										}
									} else {
										return false;
									}
								} else {
									return false;
								}
							} else {
								return false;
							}
						} else {
							return false;
						}
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		// Folds the nine list hashes in declared order as h*31 + next, with int overflow wrapping.
		// Objects equal under equals give equal results.
		return (((((((this.sizeChange.hashCode() * 31 + this.firstFrameRender.hashCode()) * 31 + this.quarter.hashCode()) * 31 + this.half.hashCode()) * 31 + this.threeQuarter.hashCode()) * 31 + this.completion.hashCode()) * 31 + this.stateChange.hashCode()) * 31 + this.progressChange.hashCode()) * 31 + this.exception.hashCode();
	}

	@Override
	public final String toString() {
		return "VideoListeners(sizeChange=" + this.sizeChange + ", firstFrameRender=" + this.firstFrameRender + ", quarter=" + this.quarter + ", half=" + this.half + ", threeQuarter=" + this.threeQuarter + ", completion=" + this.completion + ", stateChange=" + this.stateChange + ", progressChange=" + this.progressChange + ", exception=" + this.exception + ")";
	}
}
