/*
 * Builds a table mapping each AdPosition ordinal to a case number from 1 to 6 for switch lookups
 * on positions.
 */
package app.ads.actions;

public abstract class AdPositionSwitchMap {
    public static final int[] $SwitchMap$mediator$AdPosition;

    static {
        // Sized from the enum's runtime constants, and every store is wrapped in a
        // NoSuchFieldError handler. A constant missing at runtime leaves its slot at 0 rather than
        // failing class initialization.
        int[] ordinals = new int[AdPosition.values().length];
        try {
            ordinals[AdPosition.Top.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AdPosition.Bottom.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AdPosition.TopLeft.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AdPosition.TopRight.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AdPosition.BottomLeft.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AdPosition.BottomRight.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        // Any slot left at 0 matches none of the cases 1 to 6.
        $SwitchMap$mediator$AdPosition = ordinals;
    }
}
