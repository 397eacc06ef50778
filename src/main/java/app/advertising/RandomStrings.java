/*
 * Builds random strings from lowercase letters and digits.
 */
package app.advertising;

import java.util.Random;

public abstract class RandomStrings {
    private static final Random random = new Random();

    /**
     * Creates a random string with the given length.
     *
     * @param length The length of the string.
     * @return A random string.
     */
    public static String randomString(int length) {
        StringBuilder string = new StringBuilder();
        Random randomGenerator = new Random();
        String alphabetDigits = "abcdefghijklmnopqrstuvwxyz0123456789";

        // A length of zero or less skips the loop and returns an empty string. Otherwise charIndex
        // counts from 1 to length, adding one character per pass, so a length of 3 gives 3
        // characters.
        int charIndex = 1;
        if (1 <= length) {
            while (true) {
                try {
                    string.append(alphabetDigits.charAt(randomGenerator.nextInt(alphabetDigits.length())));
                } catch (Exception ignore) {
                    // If picking a character fails, a single digit from 0 to 9 is added, so the
                    // length still matches.
                    string.append(randomGenerator.nextInt(10));
                }
                if (charIndex == length) {
                    break;
                } else {
                    charIndex += 1;
                }
            }
        }
        return string.toString();
    }
}
