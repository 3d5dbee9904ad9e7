/*
 * Appends a final value and a closing character to a builder that already holds the start of a
 * text, then returns the whole string; finish only delegates to appendAndBuild.
 */
package text;

/**
 * The outlined tail of the data classes' toString: the last value and the closing
 * character appended, then the text built (ModuleAdapter.ModuleData, TrackResponseList, PhoneType...).
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String appendAndBuild(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String finish(StringBuilder builder, Object value, char end) {
        return appendAndBuild(builder, value, end);
    }
}
