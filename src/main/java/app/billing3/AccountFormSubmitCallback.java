/*
 * Turns a validated direct-debit form on the owning fragment into one viewModel.requestDirectDebit
 * call. It reads the date-of-birth, ABN, customer number and post code fields and takes a type
 * code from the rbABN radio button. It then blanks whichever of date or ABN that type does not
 * use, dismisses progress and submits. A failed validation only null-checks its list.
 */
package app.billing3;

import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.ugi.R;

import app.textfield.InputFieldBuilder;
import app.util.DateUtils;
import password.validation.FormValidator;
import app.billing.viewmodel.EBillViewModel;

import java.util.List;

public final class AccountFormSubmitCallback implements FormValidator.ValidationListener {
    /**
     * Supplies the fields, view model and progress indicator this callback uses; set once at
     * construction.
     */
    public final DirectDebitStepOneFragment owner;

    public AccountFormSubmitCallback(DirectDebitStepOneFragment directDebitStepOneFragment) {
        this.owner = directDebitStepOneFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSucceeded(List<String> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "values");
        DateUtils dateUtils = DateUtils.INSTANCE;
        InputFieldBuilder dateOfBirthField = this.owner.dateOfBirthField;
        // An absent field converts an empty string. The date is converted even when type 2 later
        // discards it.
        String convertedDate = dateUtils.convertDate(dateOfBirthField != null ? dateOfBirthField.getUnmaskedText() : "", this.owner.dateFormat, "MM/dd/yyyy", false);
        int type;
        // A checked rbABN gives type 2 and anything else type 1; it is sent as the string "1" or
        // "2".
        if (((SCMRadioButton) this.owner.findCachedView(R.id.rbABN)).isChecked()) {
            type = 2;
        } else {
            type = 1;
        }
        InputFieldBuilder abnField = this.owner.abnField;
        String abn;
        if (abnField != null) {
            abn = abnField.getUnmaskedText();
        } else {
            abn = null;
        }
        // The ABN must be non-null even for type 1, where it is later replaced by "", so a missing
        // abnField throws here.
        kotlin.jvm.internal.Intrinsics.checkNotNull(abn);
        InputFieldBuilder customerNameField = this.owner.customerNumberField;
        String customerName;
        if (customerNameField != null) {
            customerName = customerNameField.getUnmaskedText();
        } else {
            customerName = null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(customerName);
        InputFieldBuilder postCodeField = this.owner.postCodeField;
        String postCode;
        if (postCodeField != null) {
            postCode = postCodeField.getUnmaskedText();
        } else {
            postCode = null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(postCode);
        // Type 1 sends an empty ABN and type 2 an empty date; e.g. with rbABN checked the request
        // carries "2", an empty date and the ABN.
        if (type == 1) {
            abn = "";
        } else {
            convertedDate = type == 2 ? "" : convertedDate;
        }
        this.owner.dismissProgress();
        EBillViewModel viewModel = this.owner.viewModel;
        // An unset viewModel throws after progress is already dismissed, so no request is made.
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.requestDirectDebit(customerName, postCode, String.valueOf(type), convertedDate, abn);
    }
}
