package app.util

import app.adapter.NativeAdLoader
import app.adapter.UnityBridge
import billboard.AdRegistry
import billboard.ImageLoader2
import mediator.RepositoryStore

/** Single instances the billboard's elements share, created by the first element that needs one. */
object Singletons {
    /** The registry (variant 4) that tells elements of their ad's events, such as mute toggles. */
    @JvmField var adRegistry: AdRegistry? = null

    /** The registry (variant 3) of each ad's video elements, by ad id. */
    @JvmField var videoRegistry: AdRegistry? = null

    /** The image loader of the billboard's image elements: Coil, else Glide, else the plain downloader. */
    @JvmField var imageLoader: ImageLoader2? = null

    /** The registry (variant 0) of each banner ad's size, by ad id. */
    @JvmField var bannerSizeRegistry: AdRegistry? = null

    /** The registry (variant 1) of each native ad's show info for Unity, by ad id. */
    @JvmField var nativeShowInfoRegistry: AdRegistry? = null

    /** The bridge the billboard's native ads send their show info to Unity through. */
    @JvmField var unityBridge: UnityBridge? = null

    /** The legacy native adapter's loader, shared by every request manager. */
    @JvmField var nativeAdLoader: NativeAdLoader? = null

    /** The mediator's repository store, shared by every native ad manager. */
    @JvmField var repositoryStore: RepositoryStore? = null
}
