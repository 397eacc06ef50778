package app.slots

/** One entry of a slot array. */
class Slot
