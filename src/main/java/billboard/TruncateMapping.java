package billboard;

/**
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
public abstract class TruncateMapping {
}
