/*
 * Clears a text input layout's error after each edit; the other two watcher hooks are left empty.
 */
package validation;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Attached by InputFieldBuilder once a field has validation rules: as soon as the text changes, the
 * error the last validation showed on the field's layout is cleared (the rules run again on submit).
 */
public final class ValidationTextWatcher implements TextWatcher {
    public final TextInputLayout layout;

    public ValidationTextWatcher(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check skips setError(null) when no error is shown, so most keystrokes leave the
        // layout untouched.
        if (layout.getError() != null) {
            layout.setError(null);
        }
    }
}
