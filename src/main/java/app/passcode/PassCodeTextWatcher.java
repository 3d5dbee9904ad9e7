/*
 * Watches the pass-code input field. On every text change it refreshes the shown digits and
 * reports the code with a complete flag. After each change it updates the cell highlighting and,
 * once the length equals passCodeLength, reports the finished code.
 */
package app.passcode;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;

public final class PassCodeTextWatcher implements TextWatcher {
    public final PassCodeView passCodeView;

    public PassCodeTextWatcher(PassCodeView passCodeView) {
        this.passCodeView = passCodeView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A null editable is treated as an empty code.
        int length;
        if (editable != null) {
            length = editable.length();
        } else {
            length = 0;
        }

        PassCodeView codeView = this.passCodeView;
        EditText editText = codeView.editText;

        this.passCodeView.setCellSelected(length, editText.hasFocus());
        // Notify once the full code has been typed
        if (length == this.passCodeView.passCodeLength) {
            PassCodeView.PassCodeEnteredListener listener = codeView.getPassCodeEnteredListener();
            if (listener != null) {
                listener.onPassCodeEntered(String.valueOf(editable));
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        PassCodeView codeView = this.passCodeView;
        int defaultIndex = PassCodeView.DEFAULT_INDEX;
        codeView.refreshDigits();
        // Listeners are only called for non-null text; refreshDigits runs in every case.
        if (text != null) {
            PassCodeView.PassCodeChangeListener listener = this.passCodeView.getPassCodeChangeListener();
            if (listener != null) {
                PassCodeView view = this.passCodeView;
                String code = text.toString();
                boolean complete;
                // complete is true only when the text length equals passCodeLength; with a length
                // of 4, "123" gives false and "1234" gives true.
                if (text.length() == view.passCodeLength) {
                    complete = true;
                } else {
                    complete = false;
                }

                listener.onPassCodeChanged(code, complete);
            }
        }

    }
}
