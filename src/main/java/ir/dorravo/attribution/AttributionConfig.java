package ir.dorravo.attribution;

/** The attribution settings bundled with its store. */
public interface AttributionConfig {
}
