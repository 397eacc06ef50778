/*
 * Wraps a string so that instances compare, hash and print by that string alone.
 */
package app.tasks2

class NameWrapper(val value: String) {
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is NameWrapper -> value == other.value
            else -> false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = value
}
