package app.billing;

/**
 * Mutable holder for a single text value; it may be null.
 */
public final class TextHolder {
    public String text;
    /** The text under the name DispatchingObserver kind 2 reads (the unenrolment message). */
    public String getMessage() { return text; }
}
