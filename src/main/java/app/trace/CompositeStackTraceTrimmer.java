package app.trace;

import trimming.LengthTrimmer;

/**
 * {@link StackTraceTrimmer} that, for traces longer than 1024 elements, tries the given trimmers
 * in order on the original trace until one result is short enough, and otherwise falls back to a
 * trimmer built with the given limit.
 */
public class CompositeStackTraceTrimmer implements StackTraceTrimmer {
    public final LengthTrimmer fallback;
    public final StackTraceTrimmer[] trimmers;

    public CompositeStackTraceTrimmer(int upLimit, StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallback = new LengthTrimmer(upLimit);
    }

    @Override
    public StackTraceElement[] trim(final StackTraceElement[] elems) {
        // Traces of 1024 elements or fewer are returned as the same array, untouched.
        if (elems.length <= 1024) {
            return elems;
        }
        StackTraceElement[] curr = elems;
        for (StackTraceTrimmer c : trimmers) {
            if (curr.length > 1024) {
                // Each trimmer is given the original trace, not the previous result. The first one
                // whose output has 1024 elements or fewer wins.
                curr = c.trim(elems);
            } else {
                break;
            }
        }
        // With no trimmers, or when all of them leave the trace too long, the last result goes to
        // the length-limited fallback.
        return curr.length >1024 ? fallback.trim(curr) : curr;
    }
}
