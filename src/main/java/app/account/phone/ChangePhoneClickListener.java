/*
 * Handles ChangePhoneDialog's buttons by kind: it either passes the entered phone to the dialog's
 * listener or closes the dialog.
 */
package app.account.phone;

import android.view.View;

/**
 * Clicks of ChangePhoneDialog. Kind 0 (Cancel) closes the dialog. Kind 1 is the OK of the alert
 * shown when the phone change succeeded (ScreenObserver case 15): the new number and its type go
 * to the dialog's result listener, which closes the dialog and updates the profile row; without a
 * listener the dialog just closes.
 */
public final class ChangePhoneClickListener implements View.OnClickListener {
    public final ChangePhoneDialog dialog;
    public final int kind;

    public ChangePhoneClickListener(ChangePhoneDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1, and kind 1 without a listener, falls through to dismiss.
        if (kind == 1 && dialog.resultListener != null) {
            // Without a phone input field, the listener still gets a result with an empty phone.
            // The unmasked text is read, not the shown text.
            String phone = dialog.getPhoneInputField() != null ? dialog.getPhoneInputField().getUnmaskedText() : "";
            dialog.resultListener.onPhoneResult(phone, dialog.getPhoneType(), dialog);
            // Returning here leaves closing to the listener, which receives the dialog so it can
            // do that.
            return;
        }
        dialog.dismiss();
    }
}
