package click

/** Kinds of click action an element can carry. */
enum class ClickType {
    EXTERNAL,
    INTERNAL
}
