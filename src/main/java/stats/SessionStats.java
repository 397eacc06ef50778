package stats;

import java.util.Map;

/** A source of named values attached to error reports. */
public interface SessionStats {
    Map getStats();
}
