package billboard

/** A loading view's background: horizontal or circular. */
interface BackgroundSpec
