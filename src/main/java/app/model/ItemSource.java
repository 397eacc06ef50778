package app.model;

/** Marks where a parsed item came from; a parsed item keeps it as its parser. */
public interface ItemSource {
}
