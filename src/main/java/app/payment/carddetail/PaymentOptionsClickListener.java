/*
 * Click handler for two controls of a bank-detail form, chosen by caseId. Case 0 hides the
 * keyboard and opens a FormDialog built from the fragment's accountTypes, its selectedAccountType
 * and accountTypeListener. Any other caseId builds a FormValidator whose listener is a
 * PaymentFormCallback for the fragment, then gives it the validation managers of the form's input
 * fields. Which fields are included depends on actionType and subAction.
 */
package app.payment.carddetail;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.textfield.InputFieldBuilder;
import app.ui.options.FormDialog;
import app.util.ViewUtils;

import com.pelnelio.ugi.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import password.validation.FieldValidation;
import password.validation.FormValidator;

import resources.ResourceStrings;

public final class PaymentOptionsClickListener implements View.OnClickListener {
    /**
     * 0 selects the account-type picker; every other value selects form validation.
     */
    public final int caseId;
    public final BankDetailFragment fragment;

    public PaymentOptionsClickListener(BankDetailFragment bankDetailFragment, int i) {
        this.caseId = i;
        this.fragment = bankDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                BankDetailFragment bankDetailFragment = this.fragment;
                int i = BankDetailFragment.NO_ACTION;
                Intrinsics.checkNotNullParameter(bankDetailFragment, "this$0");
                // The container may not be among the cached views; the keyboard is hidden only
                // when it is found.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bankDetailFragment.findCachedView(R.id.container);
                if (coordinatorLayout != null) {
                    view.getContext();
                    ViewUtils.hideKeyboard(coordinatorLayout);
                }
                FormDialog.FormDialogBuilder formDialogBuilder = new FormDialog.FormDialogBuilder();
                formDialogBuilder.setTitle(ResourceStrings.getString(R.string.ml_dynamicform_dynamickey_154));
                FormDialog.FormDialogBuilder.setup$default(formDialogBuilder, bankDetailFragment.accountTypes, bankDetailFragment.accountTypeListener, bankDetailFragment.selectedAccountType, null, 8, null);
                FragmentManager childFragmentManager = bankDetailFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The dialog is shown through the child FragmentManager, so it is managed as part
                // of this fragment rather than the activity.
                formDialogBuilder.show(childFragmentManager);
                return;
            default:
                BankDetailFragment bankDetailFragment2 = this.fragment;
                int i2 = BankDetailFragment.NO_ACTION;
                Intrinsics.checkNotNullParameter(bankDetailFragment2, "this$0");
                // A fresh validator is built on every click. Its listener is assigned before
                // setValidations, so PaymentFormCallback is already in place when the managers are
                // handed over.
                FormValidator formValidator = new FormValidator(bankDetailFragment2.getContext(), null);
                formValidator.listener = new PaymentFormCallback(bankDetailFragment2);
                // actionType 1 and 2 choose the field sets. Any other value returns after building
                // the validator without giving it any fields.
                int i3 = bankDetailFragment2.actionType;
                if (i3 == 1) {
                    ArrayList<FieldValidation> arrayList = new ArrayList<>();
                    InputFieldBuilder paymentField = bankDetailFragment2.accountHolderField;
                    // Every listed field must already exist; a null field fails checkNotNull with
                    // NullPointerException before setValidations is reached.
                    Intrinsics.checkNotNull(paymentField);
                    arrayList.add(paymentField.validationManager);
                    InputFieldBuilder paymentField2 = bankDetailFragment2.routingNumberField;
                    Intrinsics.checkNotNull(paymentField2);
                    arrayList.add(paymentField2.validationManager);
                    InputFieldBuilder paymentField3 = bankDetailFragment2.accountNumberField;
                    Intrinsics.checkNotNull(paymentField3);
                    arrayList.add(paymentField3.validationManager);
                    InputFieldBuilder paymentField4 = bankDetailFragment2.bankNameField;
                    Intrinsics.checkNotNull(paymentField4);
                    arrayList.add(paymentField4.validationManager);
                    InputFieldBuilder paymentField5 = bankDetailFragment2.accountTypeField;
                    Intrinsics.checkNotNull(paymentField5);
                    arrayList.add(paymentField5.validationManager);
                    // With subAction 4 only the five base fields are validated; any other
                    // subAction adds the two confirm fields, for seven in total.
                    if (bankDetailFragment2.subAction != 4) {
                        InputFieldBuilder paymentField6 = bankDetailFragment2.confirmRoutingField;
                        Intrinsics.checkNotNull(paymentField6);
                        arrayList.add(paymentField6.validationManager);
                        InputFieldBuilder paymentField7 = bankDetailFragment2.confirmAccountField;
                        Intrinsics.checkNotNull(paymentField7);
                        arrayList.add(paymentField7.validationManager);
                    }
                    formValidator.setValidations(arrayList);
                    return;
                } else if (i3 != 2) {
                    return;
                } else {
                    // actionType 2 always validates all seven fields, with each confirm field
                    // placed right after the field it confirms.
                    ArrayList<FieldValidation> arrayList2 = new ArrayList<>();
                    InputFieldBuilder paymentField8 = bankDetailFragment2.accountHolderField;
                    Intrinsics.checkNotNull(paymentField8);
                    arrayList2.add(paymentField8.validationManager);
                    InputFieldBuilder paymentField9 = bankDetailFragment2.routingNumberField;
                    Intrinsics.checkNotNull(paymentField9);
                    arrayList2.add(paymentField9.validationManager);
                    InputFieldBuilder paymentField10 = bankDetailFragment2.confirmRoutingField;
                    Intrinsics.checkNotNull(paymentField10);
                    arrayList2.add(paymentField10.validationManager);
                    InputFieldBuilder paymentField11 = bankDetailFragment2.accountNumberField;
                    Intrinsics.checkNotNull(paymentField11);
                    arrayList2.add(paymentField11.validationManager);
                    InputFieldBuilder paymentField12 = bankDetailFragment2.confirmAccountField;
                    Intrinsics.checkNotNull(paymentField12);
                    arrayList2.add(paymentField12.validationManager);
                    InputFieldBuilder paymentField13 = bankDetailFragment2.bankNameField;
                    Intrinsics.checkNotNull(paymentField13);
                    arrayList2.add(paymentField13.validationManager);
                    InputFieldBuilder paymentField14 = bankDetailFragment2.accountTypeField;
                    Intrinsics.checkNotNull(paymentField14);
                    arrayList2.add(paymentField14.validationManager);
                    formValidator.setValidations(arrayList2);
                    return;
                }
        }
    }
}
