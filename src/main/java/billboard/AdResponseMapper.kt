/*
 * Turns a network ad response into a MediaConfig by mapping each page, and any pause layout on it,
 * to an AdPage whose elements are built by createElement. createElement picks the element class
 * from the model's subtype and fills unset colors, scale and flags with fixed defaults. The invoke
 * operator is the entry point; the class keeps no state, so calls may come in any order.
 */
package billboard

import ads.AdType
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import android.graphics.Color
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal open class AdResponseMapper {
    /**
     * Builds one BillboardElement tied to the given ad id; each branch passes the model's timing,
     * visibility, mandatory and click fields through unchanged.
     */
    fun createElement(adId: String, element: ElementModel): BillboardElement {
        return when (element) {
            is ElementModel.Webview -> {
                // All web view kinds share this one parameter object, so the content types below
                // differ only in the class built and the trailing mode argument.
                val params = WebViewElementCommonParams(
                    adId, element.tag, element.appearTime, element.hideTime, element.mandatory, element.onClick,
                    element.size, element.position, element.visibility, (element.appearAnimations as List<Animation>)
                )
                when (element.contentType) {
                    ElementModel.Webview.ContentType.BILLBOARD -> {
                        // Billboard content gets mode 0, while both legacy banner types in the
                        // last branch get mode 1 with the same URL and inline content.
                        WebviewElement(
                            params, element.loadUrl, element.loadContent, 0
                        )
                    }
                    // A playable ad takes only the load URL; loadContent is not passed.
                    ElementModel.Webview.ContentType.PLAYABLE -> {
                        PlayableAdView(
                            params, element.loadUrl
                        )
                    }
                    ElementModel.Webview.ContentType.LEGACY_PLAY_BANNER, ElementModel.Webview.ContentType.LEGACY_PLAY_DEFAULT_BANNER -> {
                        WebviewElement(
                            params, element.loadUrl, element.loadContent, 1
                        )
                    }
                }
            }
            is ElementModel.Image -> {
                // A null contentScale falls back to FIT_XY.
                ImageElement(
                    element.tag, adId, element.size, element.position, element.visibility,
                    element.appearTime, element.hideTime, element.mandatory, element.onClick,
                    element.appearAnimations, element.url, element.contentScale ?: ScaleType.FIT_XY,
                    element.shape, element.placeholder
                )
            }
            is ElementModel.Button -> {
                // Unset values default to white text on a black background, font padding not
                // removed, and no line limit, since a null txtMaxLines becomes Int.MAX_VALUE.
                ButtonElement(
                    adId, element.size, element.position, element.visibility, element.tag,
                    element.appearTime, element.hideTime, element.mandatory, element.onClick,
                    element.appearAnimations, element.text, element.txtColor?.value ?: Color.WHITE,
                    element.txtFontName, element.txtSize, element.txtAlignment, element.txtMaxLines ?: Int.MAX_VALUE,
                    element.bgColor?.value ?: Color.BLACK, element.removeFontPadding ?: false,
                    element.txtEllipsize, element.shape
                )
            }
            is ElementModel.Video -> {
                // A missing shutter background color becomes transparent; the two keep flags are
                // passed as given.
                VideoBillboard(
                    element.tag, adId, element.position, element.appearTime, element.visibility,
                    element.hideTime, element.mandatory, element.onClick, element.appearAnimations,
                    element.size, element.videoUrl, element.placeholder, element.shutterBackgroundColor?.value ?: Color.TRANSPARENT,
                    element.keepShutterOnVideoRender, element.keepContentOnPlayerReset
                )
            }
            is ElementModel.Icon -> {
                // Icon defaults are a black foreground and a transparent background.
                IconNativeAd(
                    element.tag, adId, element.size, element.position, element.visibility,
                    element.appearTime, element.hideTime, element.mandatory, element.onClick,
                    element.appearAnimations, element.name, element.secondaryName,
                    element.color?.value ?: Color.BLACK, element.backgroundColor?.value ?: Color.TRANSPARENT,
                    element.shape
                )
            }
            is ElementModel.Rectangle -> {
                RectangleElement(
                    element.tag, adId, element.size, element.position, element.visibility,
                    element.appearTime, element.hideTime, element.mandatory, element.onClick,
                    element.appearAnimations, element.backgroundColor?.value ?: Color.TRANSPARENT,
                    element.shape
                )
            }
            is ElementModel.Progress -> {
                // Progress defaults are a black bar over a white track, with fill off when unset.
                ProgressAd(
                    element.tag, adId, element.size, element.position, element.visibility,
                    element.appearTime, element.hideTime, element.mandatory, element.onClick,
                    element.progressColor?.value ?: Color.BLACK, element.trackColor?.value ?: Color.WHITE,
                    element.indeterminate, element.horizontal, element.fill ?: false
                )
            }
            is ElementModel.DeviceBackButton -> {
                // The device back button takes no animations or styling, only layout, timing and
                // click fields.
                DeviceBackButtonView(
                    adId, element.size, element.position, element.visibility, element.tag,
                    element.appearTime, element.hideTime, element.mandatory, element.onClick
                )
            }
        }
    }

    /**
     * Page elements and pause layout elements all go through createElement with the response id,
     * so every element carries the same adId; a page without a pause layout gets null.
     */
    operator fun invoke(model: AdResponseModel, adType: AdType): MediaConfig {
        val adId = model.id
        val pages = model.pages.map {
            AdPage(
                it.tag, adId, ArrayList(it.elements.map { element -> createElement(adId, element) }),
                it.backgroundColor.value, it.dismissTime,
                it.pauseLayout?.let { pauseLayout ->
                    PauseLayout(
                        pauseLayout.appearTime, pauseLayout.dismissTime, pauseLayout.windowDimLevel,
                        ArrayList(pauseLayout.elements.map { element -> createElement(adId, element as ElementModel) }))
                }, it.completeTime
            )
        }
        // Missing callbacks become an empty list, while rewardPages is passed through unchanged.
        return MediaConfig(adId, adType, ArrayList(pages), model.rewardPages, model.callbacks ?: listOf<Any>())
    }
}
