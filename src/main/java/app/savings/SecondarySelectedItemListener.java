/*
 * Takes the text submitted in a single-field dialog, stores it as the step-one fragment's mobile
 * number and refreshes that fragment's display; the item type, the description and the dialog are
 * not read.
 */
package app.savings;

import androidx.fragment.app.DialogFragment;

import app.clicks.SingleTextFieldDialogFragment;

public final class SecondarySelectedItemListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {

    public final EnrollPaperlessStepOneFragment parentFragment;

    public SecondarySelectedItemListener(EnrollPaperlessStepOneFragment fragment) {
        parentFragment = fragment;
    }

    @Override
    public void onTextFieldSubmitted(String itemType, String updatedItem, String description, DialogFragment dialogFragment) {
        EnrollPaperlessStepOneFragment page = parentFragment;
        page.mobileNumber = updatedItem;
        page.updateDisplay();
    }
}
