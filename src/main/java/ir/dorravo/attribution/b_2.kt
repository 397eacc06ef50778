package ir.dorravo.attribution

/** Told the attribution data each time it changes (ActionTask mode 22). */
fun interface b_2 {
    fun onAttributionChanged(attributionData: AttributionData)
}
