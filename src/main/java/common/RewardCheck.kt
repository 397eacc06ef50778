package common

import billboard.AdRegistry

/**
 * What the reward check of a billboard ad reads: the registry of shown ads, and [controller], which
 * is told the id of an ad whose reward is due.
 */
class RewardCheck(@JvmField val registry: AdRegistry, @JvmField val controller: (String) -> Unit)
