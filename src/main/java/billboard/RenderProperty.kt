package billboard

/** The view properties a billboard animation drives, by their animator property name. */
enum class RenderProperty(@JvmField val value: String) {
    ROTATION("rotation"),
    SCALE_X("scaleX"),
    SCALE_Y("scaleY"),
    TRANSLATION_X("translationX"),
    TRANSLATION_Y("translationY"),
    ALPHA("alpha"),
}
