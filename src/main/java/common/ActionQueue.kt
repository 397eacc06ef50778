package common

/** Actions waiting for one event of an ad, run in the order they were added. */
class ActionQueue : ArrayList<() -> Unit>()
