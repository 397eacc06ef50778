/*
 * Four lifecycle stages: INITIATED, ACTIVE, PAUSED and TERMINATED, declared in that order.
 */
package billboard;

public enum LifecycleState {
    INITIATED,
    ACTIVE,
    PAUSED,
    TERMINATED,
}
