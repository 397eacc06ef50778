package color

/** A color read from the ad payload, as an ARGB int. */
data class Color2(val value: Int)
