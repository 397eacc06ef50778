/*
 * Callback with two hooks, onAction and onEvent, each taking an id and a type string.
 */
package billboard;

public interface AdEventListener {
    void onAction(String id, String type);
    void onEvent(String id, String type);
}
