package app.sections

import signals.SignalSubject

/** The per-key signal kept in the shared maps of subjects. */
typealias Section = SignalSubject<Any?>
