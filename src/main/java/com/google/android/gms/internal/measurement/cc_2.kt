package com.google.android.gms.internal.measurement

import app.dispatch2.TypedHolder
import com.google.common.base.Supplier
import com.google.common.io.BaseEncoding

/**
 * The parts of a proto store's file path (TypedHolder kind 4), picked by [kind]: 1 is the
 * directory of the [value] client, 0 is the [value] name encoded with the holder's encoding so it
 * is safe as a file name.
 */
class cc_2(private val holder: TypedHolder, private val value: Any?, private val kind: Int) : Supplier<String> {
    override fun get(): String = when (kind) {
        1 -> (value as FilesDirectory).directory()
        else -> (holder.first as BaseEncoding).encode((value as String).toByteArray(Charsets.UTF_8))
    }
}
