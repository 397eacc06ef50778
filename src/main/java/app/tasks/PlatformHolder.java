/*
 * Process-wide mutable platform; it holds Unknown until some code assigns it.
 */
package app.tasks;

public abstract class PlatformHolder {
    public static Platform2 platform = Platform2.Unknown;
}
