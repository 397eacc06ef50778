package app.components

import com.squareup.moshi.Moshi

/** The Moshi instance the analytics side builds its adapters from. */
class AnalyticsJson(@JvmField val moshi: Moshi)
