/*
 * Two shared Dimension instances with no state of their own, so they differ only by identity.
 */
package billboard;

import dimension.Dimension;

public final class ConfigFactory implements Dimension {
    public static final ConfigFactory FIRST;
    public static final ConfigFactory SECOND;
    static {
        FIRST = new ConfigFactory();
        SECOND = new ConfigFactory();
    }
}
