package billboard

/** A progress bar's drawable: horizontal or circular. */
interface DrawableBackground
