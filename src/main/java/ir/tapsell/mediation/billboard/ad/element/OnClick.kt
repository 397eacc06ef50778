/*
 * Groups the click actions parsed from ad JSON: External carries a URL to open, and Internal
 * carries one of three in-app actions.
 */
package ir.tapsell.mediation.billboard.ad.element

import click.ClickAction
import click.ClickType
import com.squareup.moshi.JsonClass

object OnClick {
      @JsonClass(generateAdapter = true)
      data class External(val url: String) : ClickAction(ClickType.EXTERNAL)

      @JsonClass(generateAdapter = true)
      data class Internal(val action: OnClick.Internal.InternalAction) : ClickAction(ClickType.INTERNAL) {
            enum class InternalAction {
                  DISMISS,
                  MUTE,
                  /**
                   * ElementClickHandler does nothing for this value.
                   */
                  NO_ACTION;
            }
      }
}
