package app.trace;

/**
 * Trims a stack trace to limit its length.
 */
public interface StackTraceTrimmer {
    /**
     * May return the input array itself when no trimming is needed.
     */
    StackTraceElement[] trim(StackTraceElement[] elems);
}
