package parcels

import com.squareup.moshi.Json

/**
 * One push delivery as the server sends it: the downstream messages it carries, in the order they
 * are to be handled.
 */
class DownstreamParcel(@Json(name = "messages") @JvmField val messages: List<Any?> = emptyList())
