package app.banner

/** Told how a banner show of a zone went. */
interface BannerCallback
