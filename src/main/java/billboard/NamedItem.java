/*
 * Contract for items that can report a name string.
 */
package billboard;

public interface NamedItem {

	public String getName();
}
