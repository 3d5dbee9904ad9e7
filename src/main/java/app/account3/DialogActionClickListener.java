/*
 * Handles the two buttons of the security question dialog, chosen by the kind passed in. Kind 0
 * only dismisses the dialog. Any other kind reads the selected question and typed answer from the
 * dialog's fields at click time, hands them to the dialog's submit listener when one is set, and
 * then dismisses the dialog.
 */
package app.account3;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.ui.options.OptionBase;
import app.textfield.InputFieldBuilder;
import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/** Click handler of the security question dialog: closes it, or reports the chosen question and answer. */
public final class DialogActionClickListener implements View.OnClickListener {

    public DialogActionClickListener(SecurityQuestionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public final int kind;
    public final SecurityQuestionDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                DialogFragment dialogFragment = this.dialog;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                dialogFragment.dismiss();
            }
            default -> {
                SecurityQuestionDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // With no submit listener the input is dropped, but the dialog is still dismissed
                // below.
                SecurityQuestionDialog.SubmitListener submitListener = dialog.submitListener;
                if (submitListener != null) {
                    boolean z = dialog.primaryKey;
                    OptionBase optionBase = dialog.selectedQuestion;
                    // A null option ID, meaning no question has been picked yet, still goes
                    // through parseIntOrDefault with 0 and 1 as its other arguments.
                    int parseIntOrDefault = UiUtilsKt.parseIntOrDefault(
                            optionBase != null ? optionBase.getOptionId() : null, 0, 1);
                    InputFieldBuilder inputFieldBuilder = dialog.answerField;
                    // A missing answer field sends an empty answer, and a missing question sends
                    // an empty title below, so the listener never gets null strings.
                    String unmaskedText = inputFieldBuilder != null ? inputFieldBuilder.getUnmaskedText()
                            : "";
                    OptionBase optionBase2 = dialog.selectedQuestion;
                    String title = optionBase2 != null ? optionBase2.getTitle() : null;
                    if (title == null) {
                        title = "";
                    }
                    submitListener.onSubmit(z, parseIntOrDefault, unmaskedText, title);
                }
                dialog.dismiss();
            }
        }
    }
}
