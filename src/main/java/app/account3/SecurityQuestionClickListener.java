/*
 * Serves two buttons of the security question dialog, chosen by kind. Kind 0 opens a picker over
 * the dialog's question options, and any other value asks the dialog to submit its update. The
 * picker writes the chosen option back into the dialog through ItemSelectionListener.
 */
package app.account3;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.options.FormDialog;

import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

import resources.ResourceStrings;

/** Click handler that opens the security question picker or submits the update. */
public final class SecurityQuestionClickListener implements View.OnClickListener {

    public SecurityQuestionClickListener(SecurityQuestionDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public final int kind;
    public final SecurityQuestionDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> {
                SecurityQuestionDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ItemSelectionListener itemSelectionListener = new ItemSelectionListener(dialog);
                FormDialog.FormDialogBuilder formDialogBuilder = new FormDialog.FormDialogBuilder();
                formDialogBuilder.setTitle(ResourceStrings.getString(R.string.ML_Register_Lbl_SecurtyQustn));
                formDialogBuilder.doneText = ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next);
                // The current selectedQuestion is passed in as the existing choice, and it is null
                // before the first pick.
                FormDialog.FormDialogBuilder.setOptions$default(formDialogBuilder, dialog.questionOptions, itemSelectionListener, dialog.selectedQuestion, null, 8, null);
                // requireActivity() throws if the dialog is detached when the button is clicked.
                // The picker is shown on the activity's fragment manager, not the dialog's child
                // manager.
                FragmentManager supportFragmentManager = dialog.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                formDialogBuilder.show(supportFragmentManager);
            }
            default -> {
                SecurityQuestionDialog dialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                dialog2.submitUpdate();
            }
        }
    }
}
