/*
 * Negates its Boolean in mode 0 and passes it through unchanged otherwise; NOT and IDENTITY are
 * shared instances.
 */
package app.session

class BooleanTransform(private val mode: Int) : (Boolean) -> Boolean {
    override operator fun invoke(e: Boolean): Boolean {
        return when (mode) {
            0 -> !e // BooleanTransform.NOT
            else -> e // BooleanTransform.IDENTITY
        }
    }

    companion object {
        val NOT = BooleanTransform(0)
        val IDENTITY = BooleanTransform(1)
    }
}
