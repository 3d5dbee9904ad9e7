/*
 * Immutable pair of a hint label and whether the typed password meets it; PasswordHintAdapter
 * shows one per row.
 */
package password.validation;

import java.util.Objects;

public final class PasswordHint {
    public final String label;
    public final boolean requirementFulfilled;

    public PasswordHint(String label, boolean requirementFulfilled) {
        this.label = label;
        this.requirementFulfilled = requirementFulfilled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PasswordHint)) {
            return false;
        }
        PasswordHint passwordHint = (PasswordHint) o;
        // Labels compare with Objects.equals, so two null labels count as equal here.
        if (!Objects.equals(label, passwordHint.label)) {
            return false;
        }
        return requirementFulfilled == passwordHint.requirementFulfilled;
    }

    /**
     * Multiplies the label hash by 31 and adds 1 or 0 for the flag. For label "ab" (hash 3105)
     * with the flag set, this gives 96255 + 1 = 96256.
     */
    @Override
    public int hashCode() {
        int labelHash = label.hashCode() * 31;
        boolean fulfilled = this.requirementFulfilled;
        int fulfilledBit = fulfilled ? 1 : 0;
        return labelHash + fulfilledBit;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PasswordUserIdHint(label=");
        sb.append(label);
        sb.append(", requirementFulfilled=");
        sb.append(requirementFulfilled);
        sb.append(')');
        return sb.toString();
    }
}
