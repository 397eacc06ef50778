package storage

/**
 * An enum setting kept in [storage] under [key] as the constant's name. [get] gives [default] when
 * the key is unset, removed or names no constant of [type].
 */
class EnumSetting<T : Enum<T>>(
    private val storage: MetrixStorage,
    private val key: String,
    private val default: T,
    private val type: Class<T>,
) {
    fun get(): T {
        if (key in storage.removedKeys) return default
        val name = storage.pendingValues[key] as? String
            ?: storage.preferences.getString(key, null)
            ?: return default
        return type.enumConstants?.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: default
    }
}
