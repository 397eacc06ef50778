package timesignal;

/**
 * The logger of the time signal receiver.
 */
public final class TimeSignalLog {
    public static final LevelLogger logger = new LevelLogger("TimeSignal");

    private TimeSignalLog() {
    }
}
