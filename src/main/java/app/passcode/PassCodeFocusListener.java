/*
 * Keeps the pass-code view's cell highlighting and cursor in step with focus: when its input field
 * gains or loses focus it marks the cell for the current code length, puts the cursor at the end,
 * and passes the event on to the view's own focus listener when one is set.
 */
package app.passcode;

import android.view.View;
import android.widget.EditText;

import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;

public final class PassCodeFocusListener implements View.OnFocusChangeListener {
    public final PassCodeView passCodeView;

    public PassCodeFocusListener(PassCodeView passCodeView) {
        this.passCodeView = passCodeView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        PassCodeView codeView = this.passCodeView;
        int defaultIndex = PassCodeView.DEFAULT_INDEX;
        EditText editText = codeView.editText;

        int length = editText.getText().length();
        this.passCodeView.setCellSelected(length, hasFocus);
        editText = codeView.editText;

        // Keep the cursor at the end of the entered code
        editText.setSelection(length);
        View.OnFocusChangeListener listener = codeView.focusChangeListener;
        if (listener != null) {
            listener.onFocusChange(view, hasFocus);
        }

    }
}
