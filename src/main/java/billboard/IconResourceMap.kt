/*
 * Maps seven icon names to bundled drawable resource ids. Each invoke builds a fresh map, and
 * looking up any other name yields null.
 */
package billboard

import ir.tapsell.mediation.billboard.R

internal object IconResourceMap : () -> Map<String, Int> {
    override fun invoke(): Map<String, Int> {
        return mapOf(
            "ic_dismiss" to R.drawable._tpsl_ic_dismiss,
            "ic_speaker_on" to R.drawable._tpsl_ic_speaker_on,
            "ic_speaker_off" to R.drawable._tpsl_ic_speaker_off,
            "ic_star" to R.drawable._tpsl_ic_star,
            "ic_chevron_left" to R.drawable._tpsl_ic_chevron_left,
            "ic_circle" to R.drawable._tpsl_ic_circle,
            "ic_drag" to R.drawable._tpsl_ic_drag
        )
    }
}
