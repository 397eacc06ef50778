/*
 * Callback that runs the wrapped action only when the received string exactly equals the expected
 * one and ignores any other string.
 */
package billboard

class StringMatchAction(
    private val expected: String,
    private val action: () -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (value == expected) {
            action.invoke()
        }
    }
}
