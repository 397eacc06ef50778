package click

/** Base type of an element's click action, read by type label. */
abstract class ClickAction(val type: ClickType)
