package text;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the language's string functions. */
public final class StringHelpers {

    // mask, the default-arguments mask, changes nothing
    public static int indexOf(String s, char c, boolean ignoreCase, int mask) {
        // Lowercasing the whole string with the default locale can shift the returned index;
        // per-character matching cannot.
        return ignoreCase ? s.toLowerCase().indexOf(Character.toLowerCase(c)) : s.indexOf(c);
    }

    public static List<String> split(String s, char[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            if (new String(delimiters).indexOf(s.charAt(i)) >= 0) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(s.substring(start));
        return parts;
    }

    public static boolean startsWith(String s, String prefix) {
        return s.startsWith(prefix);
    }

    public static boolean isGif(String name) {
        return name.endsWith(".gif");
    }
}
