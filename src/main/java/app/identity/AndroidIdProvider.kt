package app.identity

import android.content.Context

/** Reads the device's Android id from the given context. */
class AndroidIdProvider(@JvmField val context: Context)
