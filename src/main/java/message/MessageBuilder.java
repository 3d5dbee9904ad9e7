/*
 * Appends to the caller's own builder, so the builder keeps the added text. For example, builder
 * "Must be " with 8 and " characters" gives "Must be 8 characters".
 */
package message;

/** An outlined string build: the builder's text, then the number, then the suffix (InputFieldBuilder's user-id length message). */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static String buildMessage(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
