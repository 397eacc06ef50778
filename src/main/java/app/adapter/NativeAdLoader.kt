package app.adapter

/** The legacy native adapter's loader, built once (kind 0) by SdkUtils.getRequestManager and shared through Singletons. */
class NativeAdLoader(@JvmField val kind: Int)
