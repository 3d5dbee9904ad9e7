package app.billing;

/**
 * Mutable holder for a single text value; it may be null.
 */
public final class TextHolder {
    public String text;
}
