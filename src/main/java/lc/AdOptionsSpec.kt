package lc

/** The options an ad network config carries for its ad format. */
interface AdOptionsSpec
