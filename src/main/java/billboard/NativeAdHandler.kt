package billboard

/**
 * The parts the billboard's native adapter shows its ads with: the loader over the registry of
 * variant 0, the registry of variant 2, the shared controller and the registry (variant 1) of each
 * native ad's show info for Unity. Built once by the billboard's initializer.
 */
class NativeAdHandler(
    @JvmField val loader: AdLoader,
    @JvmField val adRegistry: AdRegistry,
    @JvmField val controller: BillboardController,
    @JvmField val showInfoRegistry: AdRegistry
) {
    companion object {
        /** The handler the native adapter shares. */
        @JvmField
        var instance: NativeAdHandler? = null
    }
}
