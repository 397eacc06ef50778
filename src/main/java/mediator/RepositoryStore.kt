package mediator

import app.tasks.PreferenceStore

/** The mediator's repository values, kept in the core component's preference store; one instance is shared. */
class RepositoryStore(@JvmField val preferences: PreferenceStore)
