package ir.dorravo.attribution

/** What the attribution server answered for this install: the source, campaign and ad it came from. */
data class AttributionData(
    val acquisitionAd: String? = null,
    val acquisitionAdSet: String? = null,
    val acquisitionCampaign: String? = null,
    val acquisitionSource: String? = null,
    val acquisitionSubId: String? = null,
    val attributionStatus: String? = null,
    val trackerToken: String? = null
)
