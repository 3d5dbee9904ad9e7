/*
 * One listener class serves two buttons of the budget-bill screen, chosen by kind. Kind 0 records
 * the notification checkbox and starts validation of the manual amount; any other kind reloads the
 * budget bill through the view model.
 */
package app.billing3;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.billing.viewmodel.BudgetBillViewModel;
import app.textfield.InputFieldBuilder;
import org.jetbrains.annotations.NotNull;
import password.validation.FieldValidation;
import password.validation.FormValidator;

/**
 * kind 0 validates the manual budget amount; any other kind reloads the budget bill.
 */
public final class BudgetMyBillClickListener implements View.OnClickListener {
    public final int kind;
    public final BudgetMyBillFragment owner;

    public BudgetMyBillClickListener(@NotNull BudgetMyBillFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            BudgetMyBillFragment this0 = owner;
            CheckBox checkBox = this0.notifyCheckBox;
            // The checkbox state is stored as 1 or 0; a missing checkbox counts as 0.
            this0.manualSetValue = checkBox != null && checkBox.isChecked() ? 1:0;

            Context context = view.getContext();

            FormValidator validator = new FormValidator(context, null);

            // SliderValueCallback gets the validation result; only the manual-set field is
            // validated.
            validator.listener = new SliderValueCallback(this0);

            FieldValidation[] validationsArray = new FieldValidation[1];
            // manualSetEditor must already be set on the fragment, or reading its
            // validationManager throws.
            InputFieldBuilder builder = this0.manualSetEditor;
            FieldValidation validation = builder.validationManager;
            validationsArray[0] = validation;

            validator.setValidationsArray(validationsArray);

        } else {
            BudgetMyBillFragment this0 = owner;
            // Any progress indicator is dismissed before the reload request is sent.
            this0.dismissProgress();
            BudgetBillViewModel budgetViewModel = this0.viewModel;
            // Without a view model nothing is requested, and the progress dismissed above is not
            // shown again.
            if (budgetViewModel != null) {
                budgetViewModel.fetchMyBudgetBill();
            }
        }
    }

}
