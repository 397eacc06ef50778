/*
 * Static string helpers: a prefix check, a whitespace-only test and a split on several delimiters.
 */
package app.text;

import java.util.ArrayList;
import java.util.List;

/** Small text helpers. */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static boolean isBlank(CharSequence text) {
        // Empty text has no non-whitespace character, so it counts as blank.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Splits text at every occurrence of any of the delimiters, keeping empty parts. */
    public static List<String> split(String text, String[] delimiters) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        int index = 0;
        while (index < text.length()) {
            String found = null;
            for (String delimiter : delimiters) {
                // Delimiters are tried in array order and the first match wins, so a longer one
                // must come before any of its prefixes. Empty delimiters are skipped, because
                // index would never advance.
                if (!delimiter.isEmpty() && text.startsWith(delimiter, index)) {
                    found = delimiter;
                    break;
                }
            }
            if (found != null) {
                parts.add(text.substring(start, index));
                index += found.length();
                start = index;
            } else {
                index++;
            }
        }
        // The tail is always added: "a,,b" with "," gives [a, , b], and "" gives [""].
        parts.add(text.substring(start));
        return parts;
    }
}
