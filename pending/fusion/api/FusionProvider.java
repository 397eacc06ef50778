/*
 * Single-method interface whose provide() returns a FusionResult.
 */
package fusion.api;

import core.FusionResult;

public interface FusionProvider {
    FusionResult provide();
}
