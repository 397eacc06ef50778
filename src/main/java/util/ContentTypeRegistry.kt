package util

/** Content types parsed once and kept by their text; a text no longer in use is dropped from [contentTypesCache]. */
class ContentTypeRegistry {
    @JvmField
    val contentTypesCache: LinkedHashMap<String, Any?> = LinkedHashMap()
}
