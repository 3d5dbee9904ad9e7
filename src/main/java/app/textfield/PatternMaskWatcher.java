package app.textfield;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import app.util.UiUtilsKt;

/**
 * Masks the input according to the given [pattern].
 *
 * @param editText associated [EditText]
 * @param pattern pattern to use for mask filter
 */
public final class PatternMaskWatcher implements TextWatcher {

    /**
     * The field whose cursor is moved after masking.
     */
    public final TextInputEditText editText;

    /**
     * Current mask.
     */
    public String pattern;

    /**
     * Private flag to mark that the filter is being applied.
     */
    public boolean applyingFilter;

    public PatternMaskWatcher(TextInputEditText editText, String pattern) {
        this.editText = editText;
        this.pattern = pattern;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No-op
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No-op
    }

    /**
     * Reformats the text with the mask.
     *
     * @param editable: the editable object representing the text entry in the EditText field.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        // Replacing the editable below fires afterTextChanged again; this flag turns that nested
        // call into a no-op.
        if (applyingFilter) {
            return;
        }

        applyingFilter = true;

        // The flag is cleared on this early exit too, otherwise every later edit would be ignored.
        if (editable == null || editable.length() == 0) {
            applyingFilter = false;
            return;
        }

        final InputFilter[] filters = editable.getFilters();
        // Filters are removed so the masked text is not rejected or altered by a length or
        // character filter during replace; they are put back at the end.
        editable.setFilters(new InputFilter[0]);

        // accumulating the edited text
        final StringBuilder sb = new StringBuilder();
        final List<Character> editableString = StringsKt.toMutableList(editable);
        char character;

        // filtering with the pattern
        String maskPattern = pattern;
        // Output stops at the shorter of the pattern and the input, so input beyond the pattern
        // length is dropped.
        for (int i = 0; i < maskPattern.length(); i++) {
            final char editedMaskChar = maskPattern.charAt(i);
            if (editableString.isEmpty()) {
                break;
            }
            character = (editableString.get(0));

            // checking valid input
            if (UiUtilsKt.isHashChar(editedMaskChar)) {
                // Non-alphanumeric input is discarded up to the next letter or digit; if none is
                // left the list is empty and nothing is appended.
                if (!Character.isLetterOrDigit(character)) {
                    final Iterator<Character> iterator = editableString.iterator();
                    while (iterator.hasNext()) {
                        character = iterator.next();
                        if (Character.isLetterOrDigit(character)) {
                            break;
                        }
                        iterator.remove();
                    }
                }

                if (!editableString.isEmpty()) {
                    sb.append(character);
                    editableString.remove(0);
                }
            } else {
                // A literal pattern character is always written, but the input character is
                // consumed only when it equals it. Example: pattern "##-##" and input "1234" gives
                // "12-34".
                sb.append(editedMaskChar);
                if (editedMaskChar == character) {
                    editableString.remove(0);
                }
            }
        }

        // inserting accumulated string
        final int editableLength = editable.length();
        final int accumulatedLength = sb.length();
        editable.replace(0, editableLength, sb, 0, accumulatedLength);

        // trying to figure out where to place the cursor
        if (accumulatedLength < editableLength) {
            int editedIndex = editText.getSelectionStart();
            String editedMaskString = maskPattern;
            if (editable.length() != 0) {
                int minIndex = editable.length();
                // Skips literal pattern positions so the cursor lands after the next slot, clamped
                // to the text length.
                while (editedIndex < editedMaskString.length() && !UiUtilsKt.isHashChar(editedMaskString.charAt(editedIndex))) {
                    editedIndex++;
                }
                if (++editedIndex >= minIndex) {
                    editedIndex = minIndex;
                }
            }

            editText.setSelection(editedIndex);
        }

        // setting old filters
        editable.setFilters(filters);
        applyingFilter = false;
    }
}
