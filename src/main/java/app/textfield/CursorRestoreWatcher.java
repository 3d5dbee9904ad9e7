package app.textfield;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import state.MutableValue;

/**
 * A TextWatcher that, after a change, keeps the cursor at the same distance from the end of the text
 * and then hands the new text on to {@code endIcon}.
 *
 * @property [oldString] Holder for the text before the change, used to calculate cursor offset.
 * @property [inputField] The field whose watcher is detached while the selection is moved.
 * @property [endIcon] The field whose selection is moved and which receives the new text.
 */
public final class CursorRestoreWatcher implements TextWatcher {

    public final MutableValue<String> oldString;
    public final InputFieldBuilder inputField;
    public final InputFieldBuilder endIcon;

    public CursorRestoreWatcher(MutableValue<String> oldString, InputFieldBuilder inputField, InputFieldBuilder endIcon) {
        this.oldString = oldString;
        this.inputField = inputField;
        this.endIcon = endIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // A null sequence is stored as the string "null", not as null.
        oldString.value = String.valueOf(charSequence); // Save the current state before edit
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence == null) return;

        // Characters of the old text that followed the edited range
        String previousText = oldString.value;
        // The saved text is the old one, so start + before always lies within it; a null saved
        // value would throw here, so beforeTextChanged must run first.
        String remainingText = previousText.substring(start + before, previousText.length());
        int unmaskedCount = remainingText.length();

        // Temporarily remove listener to prevent recursive loop
        if (inputField.watchers.contains(this)) {
            inputField.watchers.remove(this);
            inputField.editText.removeTextChangedListener(this);
        }

        // Walk back from the end over as many defined characters as followed the edit
        EditText targetEditText = endIcon.editText;
        String text = charSequence.toString();
        String reversedText = new StringBuilder(text).reverse().toString();
        int offset = 0;
        // Counts only defined characters toward unmaskedCount but advances offset over every
        // character, so undefined characters inside the tail are skipped over without being
        // counted. Example: tail "12" and new text "ab-12" gives offset 2 and a cursor at 3.
        for (int i = 0; i < reversedText.length(); i++) {
            char character = reversedText.charAt(i);
            if (unmaskedCount == 0) {
                break;
            }
            if (Character.isDefined(character)) {
                unmaskedCount--;
            }
            offset++;
        }
        // The selection is set on endIcon's field while the length comes from the text passed in,
        // so both builders are expected to hold the same text.
        targetEditText.setSelection(text.length() - offset);

        // Reattach watcher
        inputField.addWatcher(this);

        // Runs after the watcher is reattached, so any text change made by update is seen by this
        // watcher again.
        endIcon.setEndIconDrawable(inputField, charSequence.toString(), endIcon.iconTogglable);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // No implementation needed
    }
}
