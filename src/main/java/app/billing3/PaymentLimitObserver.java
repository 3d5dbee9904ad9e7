/*
 * Observes the first pay-bill step in one of two modes chosen by switchingField. Mode 0 copies a
 * name/value list into fragment.paymentMethodItems, looks up the entry named Maximum Payment
 * Amount, then dismisses the dialog and binds the bill details. Other modes take a ConvenienceFee,
 * store it on paymentData and check fragment.paymentAmount against the limits held in its expiry
 * and cvv fields. An amount over the maximum or under the minimum shows an alert naming that
 * limit; otherwise the payment detail is requested from the view model for the current account.
 */
package app.billing3;

import kotlin.text.StringsKt;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.model3.AccountInfo;
import app.billing.NameValue;
import app.billing.ConvenienceFee;
import app.billing.PaymentInfo;
import com.pelnelio.ugi.R;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.billing.viewmodel.PaymentViewModel;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class PaymentLimitObserver
  implements Observer<Object>
{
  /**
   * 0 expects a List of NameValue and any other value a ConvenienceFee.
   */
  public final int switchingField;
  public final PayBillStepOneFragment fragment;

  public PaymentLimitObserver(PayBillStepOneFragment fragment, int switchingField)
  {
    this.switchingField = switchingField;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object o)
  {
    int field = switchingField;
    // Both stay null unless set below. maximumItem remains null when no entry has the matching
    // name.
    String accountNumber = null;
    Object maximumItem = null;
    switch (field)
    {
    case 0:
    {
      PayBillStepOneFragment fragment = this.fragment;
      List list = (List) o;
      int value = PayBillStepOneFragment.ZERO_VALUE;
      fragment.paymentMethodItems.clear();
      fragment.paymentMethodItems.addAll(list);
      Iterator<NameValue> iterator = fragment.paymentMethodItems.iterator();
      while (iterator.hasNext())
      {
        NameValue item = iterator.next();
        // The third argument makes the name match ignore case, so "maximum payment amount" also
        // matches; the loop stops at the first hit.
        if (StringsKt.equals(item.name, "Maximum Payment Amount", true))
        {
          maximumItem = item;
          break;
        }
      }
      NameValue maximum = (NameValue) maximumItem;
      if (maximum != null)
      {
        UiUtilsKt.parseDoubleOr(maximum.value, 999999.0);
      }
      fragment.dismissDialog();
      fragment.bindBillDetails();
      return;
    }
    default:
    {
      PayBillStepOneFragment fragment = this.fragment;
      ConvenienceFee form = (ConvenienceFee) o;
      int value = PayBillStepOneFragment.ZERO_VALUE;
      fragment.dismissDialog();
      PaymentInfo paymentData = fragment.paymentData;
      if (paymentData != null)
      {
        // The fee object is kept on paymentData even when a limit alert follows.
        paymentData.contract = form;
      }
      SessionManager sessionManager = SessionManager.INSTANCE;
      // Prepaid sessions use the recharge wording for both labels, and other sessions use the
      // payment-amount wording.
      String minLabel = fragment.getMlString(SessionManager.isPrepaid() ? R.string.ML_minRecharge : R.string.ML_Min_Amt);
      String maxLabel = fragment.getMlString(SessionManager.isPrepaid() ? R.string.ML_maxRecharge : R.string.Billing_MaxPayAmount);
      // The maximum from expiry applies only when isValid is true, and the minimum from cvv is
      // checked only if the maximum alert did not fire. Example: amount 50, expiry "40", isValid
      // true shows maxLabel + " $40". Amount 5 with cvv "10" shows minLabel + " $10".
      if (form.isValid && fragment.paymentAmount > UiUtilsKt.parseDoubleOr(form.expiry, 0.0))
      {
        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
        String message = maxLabel + " $" + form.expiry;
        FragmentActivity activity = fragment.requireActivity();
        ScmAlertDialog.Companion.show2$default(companion, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0,
            0, 0, 0, 0, false, 524284);
      }
      else if (fragment.paymentAmount < UiUtilsKt.parseDoubleOr(form.cvv, 0.0))
      {
        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
        String message = minLabel + " $" + form.cvv;
        FragmentActivity activity = fragment.requireActivity();
        ScmAlertDialog.Companion.show2$default(companion, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0,
            0, 0, 0, 0, false, 524284);
      }
      else
      {
        // Both limits passed, so progress is dismissed before the detail request starts.
        fragment.dismissProgress();
        PaymentViewModel viewModel = fragment.viewModel;
        AccountInfo account = SessionManager.getCurrentAccount();
        if (account != null)
        {
          accountNumber = account.getUtilityAccountNumberValue();
        }
        // Throws NullPointerException when there is no current account or its number is null, so
        // getPaymentDetail never receives a null account number.
        Objects.requireNonNull(accountNumber);
        viewModel.getPaymentDetail(accountNumber, String.valueOf(fragment.paymentAmount));
      }
      return;
    }
    }
  }
}
