package billboard

import jc.BannerContainerView
import mediator.MediatorComponent

/** Keeps banner container views by ad id. */
class BannerViewStore : MediatorComponent {
    @JvmField
    val views: LinkedHashMap<String, BannerContainerView> = LinkedHashMap()
}
