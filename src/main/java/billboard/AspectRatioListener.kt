package billboard

/** Told by an aspect-ratio frame when the ratio of its content changes. */
interface AspectRatioListener
