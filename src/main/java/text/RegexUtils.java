package text;

import kotlin.text.StringsKt;

/**
 * kotlin.text's search/trim helpers under the names the Java callers use (the compiled
 * default-argument forms: a trailing int is the default mask and is ignored).
 */
public final class RegexUtils {
    private RegexUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, char c, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, c, ignoreCase);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    /** split(delimiters, ignoreCase, limit) in its compiled default-argument form. */
    public static java.util.List<String> split$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
