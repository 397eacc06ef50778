/*
 * Appends the marker "(raw) " to the given string; for example, "List" becomes "List(raw) ".
 */
package app.ads

object RawTypePrefixLambda: Function1<@ParameterName(name = "it") String, String> {
        override fun invoke(affirmativeNegative: String): String {
            return (affirmativeNegative + "(raw) ")
        }
    }
