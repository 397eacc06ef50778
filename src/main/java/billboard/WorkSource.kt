package billboard

/**
 * The first of the billboard repository's three holders (source, handler, dispatcher), each
 * wrapping the one before it; it is made once and shared through its holder field.
 */
class WorkSource
