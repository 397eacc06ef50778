/*
 * Supplies a final implementation of NoOpListener that adds no members of its own.
 */
package ads.noop;

import init.NoOpListener;

public final class EmptyHandler implements NoOpListener {
}
