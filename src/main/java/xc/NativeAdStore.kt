package xc

import ic.LoadedNativeAd

/** Keeps loaded native ads by ad id. */
class NativeAdStore {
    @JvmField
    val ads: LinkedHashMap<String, LoadedNativeAd> = LinkedHashMap()
}
