/*
 * Prefix tests and region comparisons for strings and char sequences, with optional case folding.
 * removePrefix passes mask 2 to force a case-sensitive check. The test takes String.startsWith
 * when both values are Strings and case matters. Any other case compares char by char through
 * regionMatchesChars and charEquals.
 */
package app.core.lib.common.util;

public class TextUtils {

    public static boolean regionMatchesJvm(String text, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        // Case-sensitive calls use the overload without the flag; both overloads return false
        // rather than throw on out-of-range offsets.
        if (!ignoreCase) return text.regionMatches(thisOffset, other, otherOffset, length);
        return text.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    // Bit 2 of mask set means ignoreCase was not given and defaults to false.
    public static boolean startsWithDefault(String text, String prefix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return startsWith(text, prefix, ignoreCase);
    }

    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static String removePrefix(String text, CharSequence prefix) {
        if (startsWithSequenceDefault(text, prefix, false, 2)) {
            // For text "ab-cd" and prefix "ab-", the substring from index 3 gives "cd"; text
            // without the prefix comes back unchanged.
            return text.substring(prefix.length());
        }
        return text;
    }

    public static boolean startsWithSequence(CharSequence text, CharSequence prefix, boolean ignoreCase) {
        if ((!ignoreCase) && (text instanceof String)) {
            if (prefix instanceof String) {
                return startsWithDefault((String) text, (String) prefix, false, 2);
            }
        }
        // A prefix longer than the text fails the bounds check below and gives false.
        return regionMatchesChars(text, 0, prefix, 0, prefix.length(), ignoreCase);
    }

    // Bit 2 of mask set means ignoreCase was not given and defaults to false.
    public static boolean startsWithSequenceDefault(CharSequence text, CharSequence prefix, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return startsWithSequence(text, prefix, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        if (!ignoreCase) return text.startsWith(prefix);
        return regionMatchesJvm(text, 0, prefix, 0, prefix.length(), ignoreCase);
    }

    public static final boolean regionMatchesChars(CharSequence text, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        // Bad offsets or a length running past either end return false instead of throwing; with
        // text length 3 and length 5, 3 - 5 = -2, so offset 0 exceeds it.
        if ((otherOffset < 0) || (thisOffset < 0) || (thisOffset > text.length() - length) || (otherOffset > other.length() - length)) {
            return false;
        }
        int i = 0;
        // Returns true once all length characters have matched, so a length of 0 always matches.
        do {
            if (i < length) {
                if (!charEquals(text.charAt(thisOffset + i), other.charAt(otherOffset + i), ignoreCase)) {
                    return false;
                }
                i++;
            } else {
                return true;
            }
        } while (true);
    }

    public static final boolean charEquals(char ch, char other, boolean ignoreCase) {
        if (ch == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Both upper- and lower-case forms are compared, because some characters only match under
        // one of the two mappings.
        if (Character.toUpperCase(ch) != Character.toUpperCase(other)) {
            if (Character.toLowerCase(ch) != Character.toLowerCase(other)) {
                return false;
            }
        }
        return true;
    }


}
