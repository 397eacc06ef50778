package app.tasks

/** The app set id and its scope as Play services report them. */
data class AppSetIdInfo(val id: String, val scope: Int)
