package init;

/** Marker for a component kept in the component registry under its interface; it adds no members. */
public interface NoOpListener {
}
