/*
 * Groups the constructor values that web-view billboard elements share: identity, timing, click
 * handling, layout and appear animations. Here Spacing and AppearAnimation are import aliases of
 * the timing and animation types, not the Spacing class that IconNativeAd imports.
 */
package billboard

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import click.ClickAction
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation as AppearAnimation

internal data class WebViewElementCommonParams(
    val adId: String,
    val tag: String,
    val appearTime: Spacing,
    val hideTime: Spacing?,
    val mandatory: Boolean,
    val onClick: ClickAction,
    val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearAnimations: List<AppearAnimation>,
)
