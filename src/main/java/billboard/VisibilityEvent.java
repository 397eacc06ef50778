/*
 * Two visibility transitions, APPEARED and DISAPPEARED, declared in that order.
 */
package billboard;

public enum VisibilityEvent {
    APPEARED,
    DISAPPEARED
};
