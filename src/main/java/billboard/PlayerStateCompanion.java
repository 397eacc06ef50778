package billboard;

/** Holder of PlayerState's static members; callers use none beyond the instance. */
public final class PlayerStateCompanion {
}
