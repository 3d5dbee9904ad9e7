/*
 * Handles clicks for the second pre-login payment step, with the action chosen by switchingField.
 * Value 0 gathers field validators into a FormValidator whose outcome goes to
 * PaymentSubmitCallback. Any other value advances through the fragment's stepListener, if one is
 * attached.
 */
package app.billing3;

import android.content.Context;
import android.view.View;

import app.billing.PaymentInfo;
import callbacks.ActionHandler;
import app.payment.PaymentCard;
import password.validation.FieldValidation;
import password.validation.FormValidator;

import java.util.ArrayList;

public final class PaymentClickListener
  implements View.OnClickListener
{
  /**
   * 0 selects form validation on click, and any other value moves to the next step.
   */
  public final int switchingField;
  public final PreLoginPaymentsStepTwoFragment fragment;

  public PaymentClickListener(PreLoginPaymentsStepTwoFragment fragment, int switchingField)
  {
    this.switchingField = switchingField;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    switch (switchingField)
    {
    case 0:
    {
      PreLoginPaymentsStepTwoFragment fragment = this.fragment;
      int value = PreLoginPaymentsStepTwoFragment.DEFAULT_VALUE;
      Context context = fragment.getContext();
      String bankName = null;
      // PaymentSubmitCallback receives the validation result; setValidations at the end starts
      // validation.
      FormValidator validator = new FormValidator(context, null);
      validator.listener = new PaymentSubmitCallback(fragment);
      // Email, payment mode and account number are always validated, and they come first in the
      // list handed to the validator.
      ArrayList<FieldValidation> validations = new ArrayList<>(0);
      validations.add(fragment.emailField.validationManager);
      validations.add(fragment.paymentModeField.validationManager);
      validations.add(fragment.accountNumberField.validationManager);
      PaymentInfo payBillData = fragment.payBillData;
      // bankName stays null when payBillData or its account is missing. Null is not equal to "0",
      // so in that case the four extra fields are validated too.
      if (payBillData != null)
      {
        PaymentCard account = payBillData.account;
        if (account != null)
        {
          bankName = account.bankName;
        }
      }
      // The remaining fields are only validated when a bank is set
      if (!"0".equals(bankName))
      {
        validations.add(fragment.addressField.validationManager);
        validations.add(fragment.firstNameField.validationManager);
        validations.add(fragment.lastNameField.validationManager);
        validations.add(fragment.zipField.validationManager);
      }
      validator.setValidations(validations);
      return;
    }
    default:
    {
      PreLoginPaymentsStepTwoFragment fragment = this.fragment;
      int value = PreLoginPaymentsStepTwoFragment.DEFAULT_VALUE;
      // With no stepListener attached, the click does nothing.
      ActionHandler handler = fragment.stepListener;
      if (handler != null)
      {
        handler.onNextStep();
      }
      return;
    }
    }
  }
}
