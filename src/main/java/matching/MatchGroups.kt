package matching

/** The values of a match's groups, as kotlin.text.MatchResult.groupValues gives them. */
typealias MatchGroups = List<*>
