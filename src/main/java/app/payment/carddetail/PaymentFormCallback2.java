/*
 * Reacts to the result of validating the card detail form. On failure, it scrolls the form's
 * container for the first field, in a fixed order, that is showing an error. On success, it copies
 * the fields into the fragment's payment method data and maps the selected card type to an
 * application type code. Then, depending on screen mode, it either runs the pending add, edit or
 * delete step or hands the data back to the caller through an intent and a selection callback.
 */
package app.payment.carddetail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.ugi.R;

import app.textfield.InputFieldBuilder;
import app.ui.callback.SelectionCallback;
import app.util.ScmAlertDialog;
import kotlin.text.StringsKt;
import password.validation.FormValidator;

import java.util.List;

public final class PaymentFormCallback2 implements FormValidator.ValidationListener {
    public final CardDetailFragment fragment;

    public PaymentFormCallback2(CardDetailFragment cardDetailFragment) {
        this.fragment = cardDetailFragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        InputFieldBuilder cardBrandField = this.fragment.cardBrandField;
        if (cardBrandField != null && cardBrandField.inputLayout != null
                && cardBrandField.inputLayout.isErrorEnabled()) {
            // Each branch scrolls to y 0, the top of the container. If the container is missing,
            // the method just ends.
            ScrollView scroll_container = (ScrollView) this.fragment.findCachedView(R.id.scroll_container);
            if (scroll_container != null) {
                scroll_container.smoothScrollTo(0, 0);
                return;
            }
            return;
        }
        InputFieldBuilder cardNumberField = this.fragment.cardNumberField;
        if (cardNumberField != null && cardNumberField.inputLayout != null
                && cardNumberField.inputLayout.isErrorEnabled()) {
            ScrollView scroll_container2 = (ScrollView) this.fragment.findCachedView(R.id.scroll_container);
            if (scroll_container2 != null) {
                scroll_container2.smoothScrollTo(1, 0);
                return;
            }
            return;
        }
        InputFieldBuilder expiryDateField = this.fragment.expiryDateField;
        if (expiryDateField != null && expiryDateField.inputLayout != null
                && expiryDateField.inputLayout.isErrorEnabled()) {
            ScrollView scroll_container3 = (ScrollView) this.fragment.findCachedView(R.id.scroll_container);
            if (scroll_container3 != null) {
                scroll_container3.smoothScrollTo(2, 0);
                return;
            }
            return;
        }
        // If no field shows an error, nothing scrolls.
        InputFieldBuilder securityCodeField = this.fragment.securityCodeField;
        if (securityCodeField != null && securityCodeField.inputLayout != null
                && securityCodeField.inputLayout.isErrorEnabled()) {
            ScrollView scroll_container4 = (ScrollView) this.fragment.findCachedView(R.id.scroll_container);
            if (scroll_container4 != null) {
                scroll_container4.smoothScrollTo(3, 0);
            }
        }
    }

    @Override
    public void onValidationSucceeded(List<String> values) {
        InputFieldBuilder cardNumberField = this.fragment.cardNumberField;
        // Most fields are read through getUnmaskedText, while the security code below is read
        // through getText.
        this.fragment.paymentMethodData.cardNumber = String.valueOf(cardNumberField != null ? cardNumberField.getUnmaskedText() : null);
        InputFieldBuilder cardBrandField = this.fragment.cardBrandField;
        this.fragment.paymentMethodData.cardBrand = String.valueOf(cardBrandField != null ? cardBrandField.getUnmaskedText() : null);
        InputFieldBuilder expiryDateField = this.fragment.expiryDateField;
        this.fragment.paymentMethodData.setExpiryDateData(String.valueOf(expiryDateField != null ? expiryDateField.getUnmaskedText() : null));
        InputFieldBuilder securityCodeField = this.fragment.securityCodeField;
        this.fragment.paymentMethodData.securityCode = String.valueOf(securityCodeField != null ? securityCodeField.getText() : null);
        SCMCheckBox checkBox = (SCMCheckBox) this.fragment.findCachedView(R.id.cbMakeDefaultMethod);
        // A missing checkbox counts as not default.
        this.fragment.paymentMethodData.defaultMethod = checkBox != null && checkBox.isChecked();
        InputFieldBuilder firstNameField = this.fragment.billingFirstNameField;
        this.fragment.paymentMethodData.billingFirstName = String.valueOf(firstNameField != null ? firstNameField.getUnmaskedText() : null);
        InputFieldBuilder lastNameField = this.fragment.billingLastNameField;
        this.fragment.paymentMethodData.billingLastName = String.valueOf(lastNameField != null ? lastNameField.getUnmaskedText() : null);
        InputFieldBuilder cityField = this.fragment.billingCityField;
        this.fragment.paymentMethodData.billingCity = String.valueOf(cityField != null ? cityField.getUnmaskedText() : null);
        InputFieldBuilder zipCodeField = this.fragment.billingZipCodeField;
        this.fragment.paymentMethodData.billingZipCode = String.valueOf(zipCodeField != null ? zipCodeField.getUnmaskedText() : null);
        InputFieldBuilder address1Field = this.fragment.billingAddress1Field;
        this.fragment.paymentMethodData.billingAddress1 = String.valueOf(address1Field != null ? address1Field.getUnmaskedText() : null);
        InputFieldBuilder stateField = this.fragment.billingStateField;
        this.fragment.paymentMethodData.billingState = String.valueOf(stateField != null ? stateField.getUnmaskedText() : null);
        // lastUpdate is copied here and again in the mode 2 branch.
        this.fragment.paymentMethodData.setLastUpdate(this.fragment.lastUpdate);
        String cardType = this.fragment.selectedCardType;
        // The selected type is matched ignoring case: Discover gives "2", Visa "4", MasterCard
        // "3", and anything else, null included, gives "0". Example: "VISA" gives "4". These codes
        // differ from the ones CardNumberHandler uses for the same brands.
        this.fragment.paymentMethodData.setCcApplicationType(String.valueOf(StringsKt.equals(cardType, "Discover", true) ? 2
                : StringsKt.equals(cardType, "Visa", true) ? 4 : StringsKt.equals(cardType, "MasterCard", true) ? 3 : 0));
        // Mode 1 runs the pending action and mode 2 returns the data to the caller. Any other mode
        // stops once the data is filled.
        int screenMode = this.fragment.screenMode;
        if (screenMode != 1) {
            if (screenMode == 2) {
                Bundle arguments = this.fragment.getArguments();
                // Missing arguments read as origin 0. Origin 1 goes straight to the edit update
                // and skips the re-reads below.
                if ((arguments != null ? arguments.getInt("com.pelnelio.scm.MODULE_FROM") : 0) == 1) {
                    this.fragment.updatePaymentMethodEdit();
                    return;
                }
                // The billing fields are read again through getText, overwriting the values set
                // above. City and state go into cityName and stateName here instead of billingCity
                // and billingState, and bankName takes the selected card type.
                this.fragment.paymentMethodData.setBankName(this.fragment.selectedCardType);
                InputFieldBuilder firstNameInput = this.fragment.billingFirstNameField;
                this.fragment.paymentMethodData.billingFirstName = String.valueOf(firstNameInput != null ? firstNameInput.getText() : null);
                InputFieldBuilder lastNameInput = this.fragment.billingLastNameField;
                this.fragment.paymentMethodData.billingLastName = String.valueOf(lastNameInput != null ? lastNameInput.getText() : null);
                InputFieldBuilder address1Input = this.fragment.billingAddress1Field;
                this.fragment.paymentMethodData.billingAddress1 = String.valueOf(address1Input != null ? address1Input.getText() : null);
                InputFieldBuilder cityInput = this.fragment.billingCityField;
                this.fragment.paymentMethodData.cityName = String.valueOf(cityInput != null ? cityInput.getText() : null);
                InputFieldBuilder stateInput = this.fragment.billingStateField;
                this.fragment.paymentMethodData.stateName = String.valueOf(stateInput != null ? stateInput.getText() : null);
                InputFieldBuilder zipCodeInput = this.fragment.billingZipCodeField;
                this.fragment.paymentMethodData.billingZipCode = String.valueOf(zipCodeInput != null ? zipCodeInput.getText() : null);
                // This view is used without a null check, so cbRememberMe must be in the layout
                // whenever mode 2 reaches this line.
                this.fragment.paymentMethodData.remember = ((SCMCheckBox) this.fragment.findCachedView(R.id.cbRememberMe)).isChecked();
                this.fragment.paymentMethodData.setLastUpdate(this.fragment.lastUpdate);
                Bundle arguments2 = this.fragment.getArguments();
                Intent intent;
                // Both branches build the same intent except for the One_Time flag, which is true
                // only when the origin argument is 2.
                if ((arguments2 != null ? arguments2.getInt("com.pelnelio.scm.MODULE_FROM") : 0) == 2) {
                    intent = new Intent();
                    intent.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", this.fragment.paymentMethodData);
                    intent.putExtra("com.pelnelio.scm.One_Time", true);
                } else {
                    intent = new Intent();
                    intent.putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", this.fragment.paymentMethodData);
                    intent.putExtra("com.pelnelio.scm.One_Time", false);
                }
                Fragment targetFragment = this.fragment.getTargetFragment();
                if (targetFragment != null) {
                    // -1 is Activity.RESULT_OK. The target fragment and the listener are each
                    // notified only if set, and both can be.
                    targetFragment.onActivityResult(this.fragment.getTargetRequestCode(), -1, intent);
                }
                SelectionCallback selectionCallback = this.fragment.listener;
                if (selectionCallback != null) {
                    selectionCallback.onSelected(this.fragment.paymentMethodData);
                }
            }
            return;
        }
        // Mode 1 dismisses progress before acting on pendingAction: 3 updates an edit, 4 adds a
        // method, and 5 asks to confirm a permanent delete. Other values do nothing more.
        this.fragment.dismissProgress();
        int pendingAction = this.fragment.pendingAction;
        if (pendingAction == 3) {
            this.fragment.updatePaymentMethodEdit();
            return;
        }
        if (pendingAction == 4) {
            this.fragment.updatePaymentMethodAdd();
        } else if (pendingAction == 5) {
            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
            // Each dialog text is fetched through getMlString by resource id before the dialog is
            // built.
            String message = this.fragment.getMlString(R.string.ML_Permanent_del_pay);
            FragmentActivity requireActivity = this.fragment.requireActivity();
            String title = this.fragment.getMlString(R.string.ML_Confirmation);
            String negativeText = this.fragment.getMlString(R.string.ML_CustomerRegistration_rdb_Poolno);
            String positiveText = this.fragment.getMlString(R.string.ML_EFFICIENCY_Yes);
            // Tag 2 selects the behavior CardDetailClickListener runs when the user confirms.
            CardDetailClickListener positiveListener = new CardDetailClickListener(this.fragment, 2);
            // the last argument marks which parameters keep their default values
            ScmAlertDialog.Companion.show$default(companion, message, requireActivity, title, false, positiveText,
                    positiveListener, null, null, negativeText, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
        }
    }
}
