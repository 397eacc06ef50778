package app.store

/** A shared store kept in AppServices; no caller reads its members yet. */
class Store
