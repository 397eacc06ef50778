/*
 * Anchor positions for an ad on screen, each with a fixed integer value from 0 to 5 equal to its
 * declaration order.
 */
package app.ads.actions;

public enum AdPosition {
    Top(0),
    Bottom(1),
    TopLeft(2),
    TopRight(3),
    BottomLeft(4),
    BottomRight(5);

    public static final AdPositionCompanion Companion = new AdPositionCompanion();

    private final int value;

    AdPosition(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
