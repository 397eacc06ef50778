/*
 * Two fixed Marker instances, FIRST and SECOND, made once at class load; equals is not overridden,
 * so they differ only by identity.
 */
package billboard;

public final class SingletonKey implements Marker {

    public static final SingletonKey FIRST;
    public static final SingletonKey SECOND;
    static {
        FIRST = new SingletonKey();
        SECOND = new SingletonKey();
    }
}
