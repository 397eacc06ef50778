package billboard;

/**
 * Three repeat modes, declared as plain constants without extra data.
 */
public enum RepeatMode {
    RESTART,
    REVERSE,
    INFINITE
}
