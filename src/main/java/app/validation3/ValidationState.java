/*
 * Read-only view of a field's validation state; needsAttention is true when the field is selected
 * or required, and hasText is true when getText is non-empty.
 */
package app.validation3;

public interface ValidationState {

    boolean isSelected();

    String getText();

    boolean isRequired();

    boolean isOptional();

    int getCount();

    final class ValidationStateKt {
        public static boolean needsAttention(ValidationState state) {
            return state.isSelected() || state.isRequired();
        }

        public static boolean hasText(ValidationState state) {
            return !(state.getText().length() == 0);
        }
    }
}
