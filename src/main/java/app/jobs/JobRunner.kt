package app.jobs

/** The shared job runner kept in AppServices; no caller reads its members yet. */
class JobRunner
