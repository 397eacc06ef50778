package providers;

/** A source of data handed to the holders that wrap it. */
public interface DataProvider {
}
