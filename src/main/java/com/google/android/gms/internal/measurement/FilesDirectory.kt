package com.google.android.gms.internal.measurement

import android.content.Context

/** Where a proto store keeps its files: the files directory of [context]. */
class FilesDirectory(@JvmField val context: Context) {
    /** Path of the directory the store's files go in. */
    fun directory(): String = context.filesDir.absolutePath
}
