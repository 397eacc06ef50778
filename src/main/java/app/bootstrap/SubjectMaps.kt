package app.bootstrap

import signals.SignalSubject

/** The subject kept under [key] in [subjects] (a map of subjects by key), created and kept there on first use. */
@Suppress("UNCHECKED_CAST")
fun AppServices.Companion.subjectFor(key: String, subjects: Any?): SignalSubject<String> =
    AppServices.getOrCreateEntry(key, subjects as MutableMap<*, *>) as SignalSubject<String>
