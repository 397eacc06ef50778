package ic

/** A loaded native ad, kept by ad id until it is shown. */
class LoadedNativeAd
