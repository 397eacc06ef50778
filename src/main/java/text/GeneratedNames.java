package text;

/** The string steps of generated code: presized builders, and the field and hash steps of data classes. */
public final class GeneratedNames {
    private GeneratedNames() {}

    public static String build(int capacity, String text) {
        return new StringBuilder(capacity).append(text).toString();
    }

    public static String appendNumber(int number, String prefix, StringBuilder sb) {
        return sb.append(prefix).append(number).toString();
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String appendField(StringBuilder sb, int value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static int combineHash(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
