/*
 * Takes the text submitted in a single-field dialog, stores it as the step-one fragment's email
 * address and redraws that fragment; the item type, the description and the dialog are ignored.
 */
package app.savings;

import androidx.fragment.app.DialogFragment;

import app.clicks.SingleTextFieldDialogFragment;

public final class SelectedItemListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {

    public final EnrollPaperlessStepOneFragment parentFragment;

    public SelectedItemListener(EnrollPaperlessStepOneFragment fragment) {
        parentFragment = fragment;
    }

    @Override
    public void onTextFieldSubmitted(String itemType, String updatedItem, String description, DialogFragment dialogFragment) {
        EnrollPaperlessStepOneFragment page = parentFragment;
        page.emailAddress = updatedItem;
        page.updateDisplay();
    }
}
