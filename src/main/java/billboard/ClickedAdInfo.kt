/*
 * Pairs an ad id with an element tag for listener dispatch.
 */
package billboard

internal data class ClickedAdInfo(val adId: String, val elementTag: String)
