package billboard

/** A JavaScript bridge that a web view registers under its own name. */
interface NamedJsInterface {
    fun getName(): String
}
