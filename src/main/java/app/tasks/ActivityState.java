/*
 * Two-state activity flag; isDisabled is true only for IN_ACTIVE.
 */
package app.tasks;

public enum ActivityState {
    ACTIVE,
    IN_ACTIVE;

    public static final ActivityStateCompanion Companion = new ActivityStateCompanion();

    public final boolean isDisabled() {
        return this == IN_ACTIVE;
    }
}
