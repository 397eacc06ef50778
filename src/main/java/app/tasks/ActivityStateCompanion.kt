package app.tasks

/** The companion of [ActivityState]; it holds nothing of its own. */
class ActivityStateCompanion
