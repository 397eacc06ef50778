/*
 * Declares one no-argument method, provide, which yields a FusionResult.
 */
package fusion.api;

import reactive.FusionResult;

public interface FusionProvider {
    FusionResult provide();
}
