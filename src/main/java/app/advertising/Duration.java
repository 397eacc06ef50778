/*
 * An immutable length of time stored as an amount plus a TimeUnit. Comparison, equality, hashing,
 * arithmetic and printing all go through toMillis, so 1 minute and 60 seconds behave as the same
 * value.
 */
package app.advertising;

import java.util.concurrent.TimeUnit;

public final class Duration {
    public final long amount;
    public final TimeUnit unit;

    public Duration(long amount, TimeUnit unit) {
        unit.getClass();
        this.amount = amount;
        this.unit = unit;
    }

    /**
     * Splits the milliseconds into days, hours, minutes, seconds and milliseconds, skipping zero
     * parts. Example: 90061001 ms gives "1 days 1 hours 1 minutes 1 seconds 1 milliseconds". A
     * negative total gives an empty string, because no part is positive.
     */
    public final String toHumanString() {
        long milliseconds = toMillis();
        String stringFormat = "";
        if (milliseconds == 0) {
            return "0";
        }
        long days = milliseconds / 86400000L;
        if (days > 0) {
            StringBuilder result = new StringBuilder(stringFormat);
            result.append(days);
            result.append(" days");
            stringFormat = result.toString();
        }
        long hours = (milliseconds % 86400000L) / 3600000L;
        if (hours > 0) {
            StringBuilder result = new StringBuilder(stringFormat);
            result.append(" ");
            result.append(hours);
            result.append(" hours");
            stringFormat = result.toString();
        }
        long minutes = (milliseconds % 3600000L) / 60000L;
        if (minutes > 0) {
            StringBuilder result = new StringBuilder(stringFormat);
            result.append(" ");
            result.append(minutes);
            result.append(" minutes");
            stringFormat = result.toString();
        }
        long seconds = (milliseconds % 60000L) / 1000;
        if (seconds > 0) {
            StringBuilder result = new StringBuilder(stringFormat);
            result.append(" ");
            result.append(seconds);
            result.append(" seconds");
            stringFormat = result.toString();
        }
        long remainingMilliseconds = (milliseconds % 1000);
        if (remainingMilliseconds > 0) {
            StringBuilder result = new StringBuilder(stringFormat);
            result.append(" ");
            result.append(remainingMilliseconds);
            result.append(" milliseconds");
            stringFormat = result.toString();
        }
        // trim removes the leading space that appears when the first non-zero part is not days,
        // for example " 2 hours" becomes "2 hours".
        return stringFormat.trim();
    }

    /**
     * Orders by total milliseconds, which matches equals, so 60 seconds compared with 1 minute
     * gives 0.
     */
    public final int compareTo(Duration otherDuration) {
        long millis = toMillis();
        long otherDurationMillis = otherDuration.toMillis();
        if (millis < otherDurationMillis)
            return -1;
        return millis == otherDurationMillis ? 0 : 1;
    }

    public final long toMillis() {
        // TimeUnit.toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE rather than overflowing.
        return unit.toMillis(amount);
    }

    public final Duration plus(Duration other) {
        // Both operands are converted first, so the result is always in MILLISECONDS whatever the
        // input units were.
        return new Duration(toMillis() + other.toMillis(), TimeUnit.MILLISECONDS);
    }

    public final Duration minus(Duration other) {
        return new Duration(toMillis() - other.toMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Duration && toMillis() == ((Duration) obj).toMillis();
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(toMillis());
    }

    @Override
    public final String toString() {
        return String.valueOf(toMillis());
    }
}
