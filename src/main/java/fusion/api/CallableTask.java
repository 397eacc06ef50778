package fusion.api;

import java.util.concurrent.Callable;

/**
 * Extends raw Callable without adding methods, so call() returns Object.
 */
public interface CallableTask extends Callable {

}
