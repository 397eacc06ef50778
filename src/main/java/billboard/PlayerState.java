/*
 * Enumerates six player states, each carrying a fixed ref code from 1 to 6 in declaration order,
 * read through getRef.
 */
package billboard;

public enum PlayerState {
    IDLE(1),
    BUFFERING(2),
    READY(3),
    ENDED(4),
    READY_PAUSED(5),
    READY_PLAYING(6);
    
    public static final PlayerStateCompanion Companion = new PlayerStateCompanion();
    private final int ref;

    PlayerState(int ref) {
        this.ref = ref;
    }

    public final int getRef() {
        return this.ref;
    }
}
