package app.callbacks

/** Told how a full-screen show of a zone went. */
interface ShowCallback
