/*
 * Copies what the user types into a security-answer field onto the dialog, treating the prefilled
 * placeholder as no answer.
 */
package app.account3;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the security answer field of SecurityQuestionDialog and keeps the typed answer in
 * answerText. The field starts with the fixed placeholder "1234567890" (the stored answer, not
 * shown); while it holds that text the answer counts as untouched (empty), so submitUpdate falls
 * back to the stored answer.
 */
public final class AccountFragment implements TextWatcher {
    public final SecurityQuestionDialog dialog;

    public AccountFragment(SecurityQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null Editable counts as empty text.
        String text = s == null ? "" : s.toString();
        // Only an exact match with the placeholder becomes empty. Removing one character, as in
        // "123456789", stores the edited text as typed.
        dialog.answerText = "1234567890".equals(text) ? "" : text;
    }
}
