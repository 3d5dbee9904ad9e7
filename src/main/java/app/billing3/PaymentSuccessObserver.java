/*
 * Observes the third step of payment-plan enrolment in one of two modes chosen by switchingField.
 * Mode 0 stores the received EntryHolder on the fragment and, when it has a first entry, builds a
 * summary. The summary has an amount line, a plan-start line and a frequency line, one review item
 * per scheduled instalment, and a final item describing the payment method. These go into a bundle
 * for a PaymentPlanSuccessFragment that reports back through ResultFinishCallback. Other modes
 * take a TransactionResponse, dismiss the dialog and show the response message in an alert.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.billing.AccountDetails;
import app.billing.EntryHolder;
import app.billing.PaymentPlan;
import app.billing.PlanResponse;
import kotlin.collections.CollectionsKt;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;
import app.config.AppConfig;
import resources.ResourceStrings;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import app.network.TransactionResponse;
import app.payment.PaymentDetails;
import app.success.PaymentPlanSuccessFragment;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentSuccessObserver
  implements Observer<Object>
{
  /**
   * 0 expects an EntryHolder and any other value a TransactionResponse.
   */
  public final int switchingField;
  public final EnrollPaymentStepThreeFragment fragment;

  public PaymentSuccessObserver(EnrollPaymentStepThreeFragment fragment, int switchingField)
  {
    this.switchingField = switchingField;
    this.fragment = fragment;
  }

  /**
   * Keeps the last four characters behind twelve asterisks, and shorter input is kept whole.
   * Example: "1234567890123456" gives "************3456", "12" gives "************12", and null
   * gives an empty string.
   */
  private static String maskCardNumber(String number)
  {
    if (number == null)
    {
      return "";
    }
    return "************" + number.substring(Math.max(0, number.length() - 4));
  }

  @Override
  public final void onChanged(Object o)
  {
    switch (switchingField)
    {
    case 0:
    {
      EnrollPaymentStepThreeFragment fragment = this.fragment;
      EntryHolder holder = (EntryHolder) o;
      int flag = EnrollPaymentStepThreeFragment.PAGE_THREE_LAYOUT_FLAG;
      // The holder is stored before the null checks, so the fragment keeps the latest value even
      // when no summary is shown. A null or empty entries list ends the branch silently.
      fragment.directDebitData = holder;
      fragment.dismissDialog();
      EntryHolder directDebitData = fragment.directDebitData;
      if (directDebitData != null)
      {
        ArrayList<PaymentPlan> entries = directDebitData.entries;
        if (entries != null)
        {
          PaymentPlan entry = CollectionsKt.firstOrNull(entries);
          if (entry != null)
          {
            StringBuilder amountBuilder = new StringBuilder().append("Instalment Amount: $");
            PlanResponse paymentData = fragment.paymentData;
            // transactionId holds the amount line, built from paymentData.statusText with two
            // decimals rather than from the entry. It is later stored under the transaction-id
            // key.
            String transactionId = amountBuilder.append(UiUtilsKt.formatDecimal(paymentData != null ? paymentData.statusText : null, 2)).toString();
            StringBuilder startBuilder = new StringBuilder().append("plan start: ");
            DateUtils dateUtils = DateUtils.INSTANCE;
            String startDate = entry.startDate;
            int index = 0;
            // The plan start is reformatted from yyyy-MM-dd to dd/MM/yyyy, and a null startDate is
            // passed as an empty string. index is the running counter for instalment numbers
            // below.
            String transactionMessage = startBuilder.append(dateUtils.convertDate(startDate == null ? "" : startDate, "yyyy-MM-dd", "dd/MM/yyyy", false)).toString();
            StringBuilder frequencyBuilder = new StringBuilder().append("Instalment frequency: ");
            String frequency = entry.instalmentFrequency;
            String frequencyLabel;
            // Codes map "1" to monthly, "2" to weekly and "4" to fortnightly; anything else leaves
            // the label empty. A null instalmentFrequency throws NullPointerException, because a
            // switch on a String dereferences it.
            switch (frequency)
            {
            case "1":
              frequencyLabel = "monthly";
              break;
            case "2":
              frequencyLabel = "weekly";
              break;
            case "4":
              frequencyLabel = "fortnightly";
              break;
            default:
              frequencyLabel = "";
              break;
            }
            // statusLabel carries the frequency line and is stored under the status-label key.
            String statusLabel = frequencyBuilder.append(frequencyLabel).toString();
            String actionLabel = ResourceStrings.get(R.string.ML_Common_Done);
            String iconCode = GlobalAccess.getAppContext().getString(R.string.scm_check);
            new ArrayList<>();
            PlanResponse sizeData = fragment.paymentData;
            PaymentPlan sizePlan;
            int size;
            // size only presizes the list and is 0 when paymentData or its plan is missing. The
            // loop below checks the same two values again before reading schedules.
            if (sizeData != null && (sizePlan = sizeData.plan) != null)
            {
              size = sizePlan.getSchedules().size();
            }
            else
            {
              size = 0;
            }
            ArrayList<ReviewItem> items = new ArrayList<>(size);
            PlanResponse scheduleData = fragment.paymentData;
            if (scheduleData != null)
            {
              PaymentPlan schedulePlan = scheduleData.plan;
              if (schedulePlan != null)
              {
                // Schedules are numbered from 1 in list order, so the second schedule is titled
                // "Instalment 2". Each item reuses the bank payment-method string as its first
                // field.
                for (Object item : schedulePlan.getSchedules())
                {
                  int number = index + 1;
                  PaymentPlan.Instalment instalment = (PaymentPlan.Instalment) item;
                  String bankLabel = fragment.getString(R.string.scm_payment_method_bank);
                  String title = "Instalment " + number;
                  StringBuilder detailBuilder = new StringBuilder();
                  AppConfig appConfig = AppConfig.INSTANCE;
                  // Loads the app settings synchronously when none are cached yet
                  if (AppConfig.settings.isEmpty())
                  {
                    MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                    Object result = new ArrayList<>();
                    // The loader runs on a single-thread executor, but future.get blocks this
                    // thread until it finishes. shutdown only refuses new tasks, so the submitted
                    // one still runs.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loader);
                    service.shutdown();
                    try
                    {
                      result = future.get();
                    }
                    catch (InterruptedException e)
                    {
                      ErrorLogger.log(e);
                    }
                    catch (ExecutionException e)
                    {
                      ErrorLogger.log(e);
                    }
                    ArrayList loaded = (ArrayList) result;
                  }
                  AppConfig config = AppConfig.INSTANCE;
                  String currency = AppConfig.settings.get("CurrencyFormat");
                  // A missing CurrencyFormat setting falls back to "$". An amount of 120.5 then
                  // reads "$120.5 due on " followed by the date in dd/MM/yyyy.
                  if (currency == null)
                  {
                    currency = "$";
                  }
                  String detail = detailBuilder.append(currency).append(instalment.amount).append(" due on ")
                      .append(DateUtils.INSTANCE.convertDate(instalment.date, "yyyy-MM-dd", "dd/MM/yyyy", false))
                      .toString();
                  items.add(new ReviewItem(bankLabel, title, detail));
                  index = number;
                }
              }
            }
            String methodType = fragment.paymentMethodType;
            String methodLabel;
            // DC and DD share one branch that reads fragment.selectedPayment. MANUAL is fixed
            // text, and every other type reads fragment.selectedAccount. A null paymentMethodType
            // throws NullPointerException here.
            switch (methodType)
            {
            case "DC":
            case "DD":
            {
              AccountDetails selected = fragment.selectedPayment;
              if (selected != null)
              {
                // The method is compared case-insensitively, so "dc" also takes the card label.
                if (StringsKt.equals("DC", selected.paymentMethod, true))
                {
                  // Expiry is read as two-character month then two-character year, clamped to the
                  // string length. Example: "1234" gives 12/34 and "123" gives 12/3.
                  String month = selected.getCardDetails().expiryDate.substring(0, Math.min(2, selected.getCardDetails().expiryDate.length()));
                  String year = selected.getCardDetails().expiryDate
                      .substring(Math.min(2, selected.getCardDetails().expiryDate.length()),
                      Math.min(4, selected.getCardDetails().expiryDate.length()));
                  methodLabel = "Direct Debit," + selected.getCardDetails().cardType + " ************"
                      + selected.lastFour(selected.getCardDetails().cardNumber) + ", Exp " + month + "/" + year;
                }
                else if (StringsKt.equals("DD", selected.paymentMethod, true))
                {
                  selected.getCardDetails().expiryDate.substring(0, Math.min(2, selected.getCardDetails().expiryDate.length()));
                  selected.getCardDetails().expiryDate
                      .substring(Math.min(2, selected.getCardDetails().expiryDate.length()),
                      Math.min(4, selected.getCardDetails().expiryDate.length()));
                  // The bank label shows the bank name and the digits returned by lastFour, with
                  // no expiry part.
                  methodLabel = "Direct Debit," + selected.getBankDetails().bankName + " ************"
                      + selected.lastFour(selected.getBankDetails().bankAccountNumber);
                }
                else
                {
                  // A selected payment whose method is neither DC nor DD is labelled Manual Pay,
                  // and no selection yields an empty label.
                  methodLabel = "Manual Pay";
                }
              }
              else
              {
                methodLabel = "";
              }
              break;
            }
            case "MANUAL":
              methodLabel = "Manual Pay";
              break;
            default:
            {
              PaymentDetails account = fragment.selectedAccount;
              if (account != null)
              {
                if (StringsKt.equals(account.paymentMethod, "DC", true))
                {
                  String expiry = account.creditCardExpiry;
                  String month = expiry.substring(0, Math.min(2, expiry.length()));
                  String expiryEnd = account.creditCardExpiry;
                  // The same clamping as above keeps substring within range for expiry strings
                  // shorter than four characters.
                  String year = expiryEnd.substring(Math.min(2, expiryEnd.length()),
                      Math.min(4, account.creditCardExpiry.length()));
                  // The card number passes through maskCardNumber, so only its last four
                  // characters appear.
                  methodLabel = "Direct Debit," + account.creditCardType + " " + maskCardNumber(account.creditCardNumber) + ", Exp " + month + "/" + year;
                }
                else if (account.isDirectDebit())
                {
                  methodLabel = "Direct Debit," + account.bankAccountHolderName + " " + account.bankAccountNumber;
                }
                else
                {
                  methodLabel = "Manual Pay";
                }
              }
              else
              {
                methodLabel = "";
              }
              break;
            }
            }
            String methodTitle = fragment.getString(R.string.scm_payment_method_bank);
            // The payment-method item is always added last, after all instalment items.
            items.add(new ReviewItem(methodTitle, "Payment Method", methodLabel));
            Bundle bundle = new Bundle();
            bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
            bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
            bundle.putString("com.pelnelio.scm_TRANSACTION_ID", transactionId);
            bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
            bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
            bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
            bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
            bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
            bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
            bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
            bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(items));
            // getFragmentManager returns null when the fragment is not attached, and then no
            // dialog is shown.
            FragmentManager fragmentManager = fragment.getFragmentManager();
            ResultFinishCallback callback = new ResultFinishCallback(fragment);
            if (fragmentManager != null)
            {
              PaymentPlanSuccessFragment dialog = new PaymentPlanSuccessFragment();
              dialog.setArguments(bundle);
              // The callback is set directly on the dialog object, while everything else travels
              // in the bundle.
              dialog.helper = callback;
              dialog.show(fragmentManager, "SuccessDialogFragment");
            }
          }
        }
      }
      return;
    }
    default:
    {
      EnrollPaymentStepThreeFragment fragment = this.fragment;
      TransactionResponse response = (TransactionResponse) o;
      int flag = EnrollPaymentStepThreeFragment.PAGE_THREE_LAYOUT_FLAG;
      fragment.dismissDialog();
      ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
      String message = response.message;
      FragmentActivity activity = fragment.requireActivity();
      ScmAlertDialog.Companion.show2$default(companion, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0,
          0, 0, 0, false, 524284);
      return;
    }
    }
  }
}
