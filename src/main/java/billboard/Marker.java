/*
 * Declares no members, so implementing it adds only a type.
 */
package billboard;

public interface Marker {
}
