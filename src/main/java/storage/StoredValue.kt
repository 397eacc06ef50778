package storage

import android.content.SharedPreferences

/** A value kept by [MetrixStorage] that writes itself into the preferences on each save. */
interface StoredValue {
    fun writeTo(editor: SharedPreferences.Editor)
}
