/*
 * Static helpers that change the caller's StringBuilder. Each append helper adds its value and one
 * char, then returns the builder's whole text, not only the part just added. appendAndBuild,
 * appendWrapped and appendWithSuffix simply call appendAndClose. setItemValue is separate: it
 * passes an optional maximum length on to an InputFieldBuilder.
 */
package registration.adapter;

/**
 * Outlined helpers its callers name (the toString builders of the data classes): each appends a
 * value and a closing or separating character and gives the text.
 */
public final class SetterCheckKt {
    private SetterCheckKt() {
    }

    public static String appendAndClose(StringBuilder builder, String value, char close) {
        // A null value appends the text "null".
        builder.append(value);
        builder.append(close);
        // Example: with the builder holding "Foo(a=", value "1" and close ')', the result is
        // "Foo(a=1)", and the builder keeps that text.
        return builder.toString();
    }

    public static String appendChar(StringBuilder builder, Object value, char close) {
        // An Object value is appended through String.valueOf, so it shows as its toString, or as
        // "null".
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }

    /** The row's maximum length (the field's fieldIndex), when it has one. */
    public static void setItemValue(Integer maxLength, app.textfield.InputFieldBuilder builder) {
        // null means no limit, so the builder is not touched.
        if (maxLength != null) {
            builder.setMaxLength(maxLength);
        }
    }

    /** appendAndClose under the names FaqModule and CountryCode call. */
    public static String appendAndBuild(StringBuilder builder, String value, char close) {
        return appendAndClose(builder, value, close);
    }

    public static String appendWrapped(StringBuilder builder, String value, char close) {
        return appendAndClose(builder, value, close);
    }

    public static String appendWithSuffix(StringBuilder builder, String value, char suffix) {
        return appendAndClose(builder, value, suffix);
    }
}
