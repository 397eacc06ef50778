package adoptions

import lc.AdOptionsSpec

/** The options each ad format takes when its network config names none. */
object AdOptionsDefaults {
    @JvmField val interstitial: AdOptionsSpec = object : AdOptionsSpec {}
    @JvmField val rewarded: AdOptionsSpec = object : AdOptionsSpec {}
    @JvmField val banner: AdOptionsSpec = object : AdOptionsSpec {}
    @JvmField val appOpen: AdOptionsSpec = object : AdOptionsSpec {}
    @JvmField val preRoll: AdOptionsSpec = object : AdOptionsSpec {}
}
