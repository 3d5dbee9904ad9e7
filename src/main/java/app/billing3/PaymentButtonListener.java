/*
 * Serves two buttons on the pay-bill step one screen, picked by action. Action 0 checks the amount
 * and the chosen payment method against a chain of rules; the first failed rule shows an alert and
 * stops. When every rule passes, it writes the method label into billNumber and paymentReference
 * on the fragment and calls navigationCallback.onNextStep. Any other action reads the bill total,
 * from billingResponse when logged in or from billDataJson when not, and opens
 * PaymentAmountFragment with the total, the outstanding balance, a credit flag, the method and the
 * amount. The listener holds no state of its own; it reads and writes fields of the
 * PayBillStepOneFragment.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.billing.PaymentInfo;
import app.payment.PaymentCard;
import app.util.CompactNumberFormatter;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import callbacks.ActionHandler;
import resources.ResourceStrings;

/** Click handling for the pay-bill step one screen. */
public final class PaymentButtonListener implements View.OnClickListener {

    public final int action; // 0 = validate the payment and continue, any other value = open the amount dialog
    /**
     * Host fragment whose payment fields this listener both reads and updates.
     */
    public final PayBillStepOneFragment fragment;

    public PaymentButtonListener(PayBillStepOneFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The whole body is wrapped so that checked exceptions such as JSONException from
        // getString escape unchanged through sneakyThrow.
        try {
            PayBillStepOneFragment _this = fragment;
            if (action == 0) {
                String string;
                // Logged-in users' amount is taken from the edit text; the logged-out branch
                // trusts paymentAmount already set on the fragment.
                if (SessionManager.INSTANCE.isLoggedIn()) {

                    // The typed amount replaces paymentAmount; an empty field gives 0.
                        // Non-numeric characters are stripped before parsing and an unparsable
                        // result becomes 0.0, so "$1,250.50" gives 1250.5 and "abc" gives 0.
                        _this.setPaymentAmount(UiUtilsKt.parseDoubleOrDefault(CompactNumberFormatter.formatter.keepNumeric(String.valueOf(((SCMEditText) _this.findCachedView(R.id.edtPrepaidAmount)).getText())), 0.0d, 1));

                    // Logged-in checks run in order: zero, below 1, no method, expired method;
                    // only the first failing one shows its message.
                    if (_this.paymentAmount == 0.0d) {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                        string = _this.getMlString(R.string.ML_Zero_Amount_check);
                        FragmentActivity requireActivity = _this.requireActivity();
                        ScmAlertDialog.Companion.show2(companion, string, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    } else if (_this.paymentAmount < 1.0d) {
                        // Any nonzero amount below 1, e.g. 0.75, lands here.
                        ScmAlertDialog.Companion companion2 = ScmAlertDialog.companion;
                        String string2 = ResourceStrings.getString(R.string.ML_Msg_PaymentCanNotBelessThanOne);
                        FragmentActivity requireActivity2 = _this.requireActivity();
                        ScmAlertDialog.Companion.show2(companion2, string2, requireActivity2, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    } else {
                        PaymentCard paymentCard = _this.selectedPaymentMethod;
                        if (paymentCard == null) {
                            // No payment method selected yet, so the user is asked to pick one.
                            ScmAlertDialog.Companion companion3 = ScmAlertDialog.companion;
                            String string3 = ResourceStrings.getString(R.string.ML_Select_Payment_Method);
                            FragmentActivity requireActivity3 = _this.requireActivity();
                            ScmAlertDialog.Companion.show2(companion3, string3, requireActivity3, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        } else if (DateUtils.INSTANCE.isCardExpired(paymentCard.expiryDate)) {
                            // The expiry test runs on the selected method whatever its accountType
                            // is.
                            ScmAlertDialog.Companion companion4 = ScmAlertDialog.companion;
                            String string4 = ResourceStrings.getString(R.string.ML_Billing_Msg_CardExpErr);
                            FragmentActivity requireActivity4 = _this.requireActivity();
                            ScmAlertDialog.Companion.show2(companion4, string4, requireActivity4, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        } else {
                            PayBillStepOneFragment payBillStepOneFragment = _this;
                            PaymentCard paymentCard2 = payBillStepOneFragment.selectedPaymentMethod;
                            // "Card" only for accountType "CARD"; any other value, including null,
                            // gives "Bank".
                            payBillStepOneFragment.billNumber = Intrinsics.areEqual(paymentCard2 != null ? paymentCard2.accountType : null, "CARD") ? "Card" : "Bank";
                            PaymentCard paymentCard3 = _this.selectedPaymentMethod;
                            // BANK methods get reference "0"; other methods use their bankName,
                            // which may be null.
                            payBillStepOneFragment.paymentReference = Intrinsics.areEqual(paymentCard3 != null ? paymentCard3.accountType : null, "BANK") ? "0" : _this.selectedPaymentMethod != null ? _this.selectedPaymentMethod.bankName : null;
                            ActionHandler navigationCallback = _this.navigationCallback;
                            // With no callback set, validation succeeds but the screen does not
                            // advance.
                            if (navigationCallback != null) {
                                navigationCallback.onNextStep();
                            }
                        }
                    }
                } else {
                    JSONObject jSONObject36 = _this.billDataJson;
                    if (jSONObject36 != null) {
                        jSONObject36.getString("totalAmountDue");
                    }
                    JSONObject jSONObject37 = _this.billDataJson;
                    // The remaining balance feeds the BANK limit checks below.
                    String string6 = jSONObject37 != null ? jSONObject37.getString("remain_Balance") : null;

                    // Unlike the logged-in branch there is no separate zero check, so 0 also gets
                    // the below-1 message.
                    if (_this.paymentAmount < 1.0d) {
                        ScmAlertDialog.Companion companion5 = ScmAlertDialog.companion;
                        String string7 = ResourceStrings.getString(R.string.ML_Msg_PaymentCanNotBelessThanOne);
                        FragmentActivity requireActivity5 = _this.requireActivity();
                        ScmAlertDialog.Companion.show2(companion5, string7, requireActivity5, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    } else {
                        PaymentCard paymentCard4 = _this.selectedPaymentMethod;
                        if (paymentCard4 == null) {
                            ScmAlertDialog.Companion companion6 = ScmAlertDialog.companion;
                            String string8 = ResourceStrings.getString(R.string.ML_Select_Payment_Method);
                            FragmentActivity requireActivity6 = _this.requireActivity();
                            ScmAlertDialog.Companion.show2(companion6, string8, requireActivity6, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        } else if (DateUtils.INSTANCE.isCardExpired(paymentCard4.expiryDate)) {
                            ScmAlertDialog.Companion companion7 = ScmAlertDialog.companion;
                            String string9 = ResourceStrings.getString(R.string.ML_Billing_Msg_CardExpErr);
                            FragmentActivity requireActivity7 = _this.requireActivity();
                            ScmAlertDialog.Companion.show2(companion7, string9, requireActivity7, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        } else {
                            // Mode 3 skips the credit test entirely and goes straight to the limit
                            // checks.
                            if (_this.paymentMode != 3) {
                                // A credit ("CR") or negative bill total can't be paid with this mode
                                UtilityBillingResponse utilityBillingResponse = _this.billingResponse;
                                LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList;
                                UtilityBillMapDataSet bDetailDataSet;
                                String totalAmountValue;
                                // Any missing link in the chain, from response to "BillDetails" to
                                // its total, counts as not credit.
                                boolean isCredit = utilityBillingResponse != null && (onlyShowedItemMapList = utilityBillingResponse.getOnlyShowedItemMapList()) != null && (bDetailDataSet = onlyShowedItemMapList.get("BillDetails")) != null && (totalAmountValue = bDetailDataSet.getTotalAmountValue()) != null && StringsKt.contains(totalAmountValue, "CR", false);
                                boolean isNegative = false;
                                // The minus-sign test runs only when "CR" was not found.
                                if (!isCredit) {
                                    UtilityBillingResponse utilityBillingResponse2 = _this.billingResponse;
                                    LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList2;
                                    UtilityBillMapDataSet bDetailDataSet2;
                                    String totalAmountValue2;
                                    isNegative = utilityBillingResponse2 != null && (onlyShowedItemMapList2 = utilityBillingResponse2.getOnlyShowedItemMapList()) != null && (bDetailDataSet2 = onlyShowedItemMapList2.get("BillDetails")) != null && (totalAmountValue2 = bDetailDataSet2.getTotalAmountValue()) != null && StringsKt.contains(totalAmountValue2, "-", false);
                                }
                                if (isCredit || isNegative) {
                                    ScmAlertDialog.Companion companion8 = ScmAlertDialog.companion;
                                    String string10 = ResourceStrings.getString(R.string.ML_BillDashboard_Span_Msg_EnterValidAmt);
                                    FragmentActivity requireActivity8 = _this.requireActivity();
                                    ScmAlertDialog.Companion.show2(companion8, string10, requireActivity8, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                    // Returning here skips the limit checks and leaves billNumber
                                    // and paymentReference unchanged.
                                    return;
                                }
                            }
                            PaymentCard paymentCard5 = _this.selectedPaymentMethod;
                            // Limit is strict: 50000.00 passes for a card, 50000.01 shows the
                            // single-transaction message.
                            if (Intrinsics.areEqual(paymentCard5 != null ? paymentCard5.accountType : null, "CARD") && _this.paymentAmount > 50000.0d) {
                                ScmAlertDialog.Companion companion9 = ScmAlertDialog.companion;
                                String string11 = ResourceStrings.getString(R.string.ML_Card_Single_Transaction);
                                FragmentActivity requireActivity9 = _this.requireActivity();
                                ScmAlertDialog.Companion.show2(companion9, string11, requireActivity9, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                            } else {
                                PaymentCard paymentCard6 = _this.selectedPaymentMethod;
                                // With a bank account and a remaining balance under 50000, e.g.
                                // balance 20000 and amount 60000, the amount is rejected.
                                if (Intrinsics.areEqual(paymentCard6 != null ? paymentCard6.accountType : null, "BANK") && UiUtilsKt.parseDoubleOrDefault(string6, 0.0d, 1) < 50000.0d && _this.paymentAmount > 50000.0d) {
                                    ScmAlertDialog.Companion companion10 = ScmAlertDialog.companion;
                                    String string12 = ResourceStrings.getString(R.string.ML_Card_Single_Transaction);
                                    FragmentActivity requireActivity10 = _this.requireActivity();
                                    ScmAlertDialog.Companion.show2(companion10, string12, requireActivity10, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                } else {
                                    PaymentCard paymentCard7 = _this.selectedPaymentMethod;
                                    // With a balance over 50000 the cap becomes the balance:
                                    // balance 80000 allows 70000 and rejects 90000. A balance of
                                    // exactly 50000 matches neither this test nor the one above.
                                    if (Intrinsics.areEqual(paymentCard7 != null ? paymentCard7.accountType : null, "BANK") && UiUtilsKt.parseDoubleOrDefault(string6, 0.0d, 1) > 50000.0d && _this.paymentAmount > UiUtilsKt.parseDoubleOrDefault(string6, 0.0d, 1)) {
                                        ScmAlertDialog.Companion companion11 = ScmAlertDialog.companion;
                                        String string13 = ResourceStrings.getString(R.string.ML_Card_Single_Transaction);
                                        FragmentActivity requireActivity11 = _this.requireActivity();
                                        ScmAlertDialog.Companion.show2(companion11, string13, requireActivity11, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                    } else {
                                        PaymentInfo paymentInfo = _this.paymentData;
                                        // Evaluates as overdue ? (amount > 50000) : false, so an
                                        // overdue bill caps any method at 50000.
                                        if ((paymentInfo == null || !paymentInfo.isOverdue) ? false : true && _this.paymentAmount > 50000.0d) {
                                            ScmAlertDialog.Companion companion12 = ScmAlertDialog.companion;
                                            String string14 = ResourceStrings.getString(R.string.ML_Card_Single_Transaction);
                                            FragmentActivity requireActivity12 = _this.requireActivity();
                                            ScmAlertDialog.Companion.show2(companion12, string14, requireActivity12, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                        } else {
                                            PayBillStepOneFragment payBillStepOneFragment2 = _this;
                                            PaymentCard paymentCard8 = payBillStepOneFragment2.selectedPaymentMethod;
                                            // Same labelling as the logged-in branch, applied once
                                            // every limit check has passed.
                                            payBillStepOneFragment2.billNumber = Intrinsics.areEqual(paymentCard8 != null ? paymentCard8.accountType : null, "CARD") ? "Card" : "Bank";
                                            PaymentCard paymentCard9 = _this.selectedPaymentMethod;
                                            payBillStepOneFragment2.paymentReference = Intrinsics.areEqual(paymentCard9 != null ? paymentCard9.accountType : null, "BANK") ? "0" : _this.selectedPaymentMethod != null ? _this.selectedPaymentMethod.bankName : null;
                                            ActionHandler navigationCallback2 = _this.navigationCallback;
                                            // Advancing only happens when a callback is set.
                                            if (navigationCallback2 != null) {
                                                navigationCallback2.onNextStep();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Any action other than 0 opens the amount dialog.
                PayBillStepOneFragment payBillStepOneFragment3 = this.fragment;
                PaymentAmountFragment paymentAmountFragment;
                // Stays null unless a total string is found, which the checkNotNull below relies
                // on.
                Boolean bool2 = null;
                if (SessionManager.INSTANCE.isLoggedIn()) {
                    UtilityBillingResponse utilityBillingResponse3 = payBillStepOneFragment3.billingResponse;
                    LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList3;
                    UtilityBillMapDataSet billDetailDataSet;
                    // Null when any of the response, the item map or "BillDetails" is missing.
                    String totalAmountValue3 = (utilityBillingResponse3 == null || (onlyShowedItemMapList3 = utilityBillingResponse3.getOnlyShowedItemMapList()) == null || (billDetailDataSet = onlyShowedItemMapList3.get("BillDetails")) == null) ? null : billDetailDataSet.getTotalAmountValue();
                    if (totalAmountValue3 != null) {
                        bool2 = Boolean.valueOf(StringsKt.contains(totalAmountValue3, "CR", false));
                    }
                    // A missing total throws NullPointerException here, and the catch rethrows it.
                    Intrinsics.checkNotNull(bool2);
                    // A total marked "CR" or containing a minus sign is treated as a credit.
                    if (bool2.booleanValue() || StringsKt.contains(totalAmountValue3, "-", false)) {
                        // Non-numeric characters are stripped, so a total like "$120.00 CR" gives
                        // 120.0.
                        double totalAmount = UiUtilsKt.parseDoubleOrDefault(CompactNumberFormatter.formatter.keepNumeric(totalAmountValue3), 0.0d, 1);
                        paymentAmountFragment = new PaymentAmountFragment();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("KEY_TOTAL_AMOUNT", totalAmount);
                        // Logged-in users get an outstanding value of 0; only the logged-out
                        // branch reads remain_Balance.
                        bundle.putDouble("KEY_CURRENT_OUT_STANDING", 0.0d);
                        bundle.putBoolean("KEY_IS_CR", true);
                        // Credit bills force method 3 whatever paymentMode currently holds.
                        bundle.putInt("KEY_SELECTED_METHOD", 3);
                        // A credit passes the typed amount only when the amount is editable,
                        // otherwise 0.
                        bundle.putDouble("KEY_OTHER_AMOUNT", payBillStepOneFragment3.isAmountEditable ? payBillStepOneFragment3.paymentAmount : 0.0d);
                        paymentAmountFragment.setArguments(bundle);
                    } else {
                        double totalAmount = UiUtilsKt.parseDoubleOrDefault(CompactNumberFormatter.formatter.keepNumeric(totalAmountValue3), 0.0d, 1);
                        paymentAmountFragment = new PaymentAmountFragment();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("KEY_TOTAL_AMOUNT", totalAmount);
                        bundle.putDouble("KEY_CURRENT_OUT_STANDING", 0.0d);
                        bundle.putBoolean("KEY_IS_CR", false);
                        // Non-credit bills pass the current mode and amount without change.
                        bundle.putInt("KEY_SELECTED_METHOD", payBillStepOneFragment3.paymentMode);
                        bundle.putDouble("KEY_OTHER_AMOUNT", payBillStepOneFragment3.paymentAmount);
                        paymentAmountFragment.setArguments(bundle);
                    }
                } else {
                    JSONObject jSONObject38 = payBillStepOneFragment3.billDataJson;
                    // getString throws JSONException when the key is absent, and the catch
                    // rethrows it.
                    String string15 = jSONObject38 != null ? jSONObject38.getString("totalAmountDue") : null;
                    JSONObject jSONObject39 = payBillStepOneFragment3.billDataJson;
                    String string16 = jSONObject39 != null ? jSONObject39.getString("remain_Balance") : null;
                    if (string15 != null) {
                        bool2 = Boolean.valueOf(StringsKt.contains(string15, "CR", false));
                    }
                    // With no bill JSON, bool2 stays null and this throws NullPointerException.
                    Intrinsics.checkNotNull(bool2);
                    if (bool2.booleanValue() || StringsKt.contains(string15, "-", false)) {
                        double totalAmount = UiUtilsKt.parseDoubleOrDefault(CompactNumberFormatter.formatter.keepNumeric(string15), 0.0d, 1);
                        double otherAmount = payBillStepOneFragment3.isAmountEditable ? payBillStepOneFragment3.paymentAmount : 0.0d;
                        // remain_Balance must be present for a credit bill, or this throws.
                        Intrinsics.checkNotNull(string16);
                        // Parsed the same way as the total, e.g. "$1,250.50" gives 1250.5.
                        double currentOutstanding = UiUtilsKt.parseDoubleOrDefault(CompactNumberFormatter.formatter.keepNumeric(string16), 0.0d, 1);
                        paymentAmountFragment = new PaymentAmountFragment();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("KEY_TOTAL_AMOUNT", totalAmount);
                        bundle.putDouble("KEY_CURRENT_OUT_STANDING", currentOutstanding);
                        bundle.putBoolean("KEY_IS_CR", true);
                        bundle.putInt("KEY_SELECTED_METHOD", 3);
                        bundle.putDouble("KEY_OTHER_AMOUNT", otherAmount);
                        paymentAmountFragment.setArguments(bundle);
                    } else {
                        double totalAmount = UiUtilsKt.parseDoubleOrDefault(CompactNumberFormatter.formatter.keepNumeric(string15), 0.0d, 1);
                        int selectedMethod = payBillStepOneFragment3.paymentMode;
                        double otherAmount = payBillStepOneFragment3.paymentAmount;
                        // The same presence rule applies to remain_Balance on non-credit bills.
                        Intrinsics.checkNotNull(string16);
                        double currentOutstanding = UiUtilsKt.parseDoubleOrDefault(CompactNumberFormatter.formatter.keepNumeric(string16), 0.0d, 1);
                        paymentAmountFragment = new PaymentAmountFragment();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("KEY_TOTAL_AMOUNT", totalAmount);
                        bundle.putDouble("KEY_CURRENT_OUT_STANDING", currentOutstanding);
                        bundle.putBoolean("KEY_IS_CR", false);
                        bundle.putInt("KEY_SELECTED_METHOD", selectedMethod);
                        bundle.putDouble("KEY_OTHER_AMOUNT", otherAmount);
                        paymentAmountFragment.setArguments(bundle);
                    }
                }
                // Shown on the child fragment manager, so the dialog belongs to the host fragment.
                paymentAmountFragment.show(payBillStepOneFragment3.getChildFragmentManager(), "PaymentAmountDialogFragment");
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // checks.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is checked and the original throwable is
        // thrown as is.
        throw (T) thrown;
    }

}
