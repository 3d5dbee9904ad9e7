/*
 * Two handlers for a payment-method management fragment, selected by caseId. Case 0 casts the
 * emitted value but decides only by the fragment's selectedIndex: 1 makes the selection default, 2
 * starts removal confirmation, 3 reloads the methods, and any other value does nothing. Any other
 * caseId takes a list and stores its first entry as pendingDialog. It then recomputes busy by
 * comparing that entry's cardId with a field of the selected method, and shows a removal
 * confirmation whose wording depends on busy, matchesSearchKey and holderName. The busy value
 * written here is read again by PaymentListObserver's GET_AUTOPAY branch.
 */
package app.payment.carddetail;

import kotlin.text.StringsKt;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.payment.PaymentCard;
import app.login.ClickDispatcher;
import app.payment.TimestampHolder;
import app.util.ScmAlertDialog;

import com.pelnelio.ugi.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import resources.ResourceStrings;


public final class PaymentMethodChangeObserver implements Observer {
    /**
     * 0 routes to the selectedIndex dispatch; every other value treats the emission as an
     * ArrayList.
     */
    public final int caseId;
    /**
     * Fragment whose pendingDialog and busy fields this observer writes and whose selection it
     * reads.
     */
    public final ManagePaymentMethodFragment fragment;

    public PaymentMethodChangeObserver(ManagePaymentMethodFragment manageFragment, int i) {
        this.caseId = i;
        this.fragment = manageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            default:
                // The cast is to ArrayList, not List, so a different List implementation throws
                // ClassCastException.
                ArrayList arrayList = (ArrayList) obj;
                ManagePaymentMethodFragment manageFragment = this.fragment;
                int i2 = ManagePaymentMethodFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(manageFragment, "this$0");
                manageFragment.dismissDialog();
                // An empty list leaves pendingDialog as it was, so busy below is computed against
                // the previous entry, or against null if there was none.
                if (arrayList.size() != 0) {
                    manageFragment.pendingDialog = (PaymentCard) arrayList.get(0);
                }
                app.payment.PaymentCard paymentMethodData = manageFragment.selectedPaymentMethod;
                // hasEmail decides whether email or firstName of the selected method is matched
                // against pendingDialog.cardId. A null selection fails checkNotNull with
                // NullPointerException.
                Boolean hasEmail = paymentMethodData != null ? paymentMethodData.hasEmail() : null;
                Intrinsics.checkNotNull(hasEmail);
                if (hasEmail.booleanValue()) {
                    PaymentCard paymentCard = manageFragment.pendingDialog;
                    String str = paymentCard != null ? paymentCard.cardId : null;
                    app.payment.PaymentCard paymentMethodData2 = manageFragment.selectedPaymentMethod;
                    // busy is true only on an exact, case-sensitive match: email "a@x" against
                    // cardId "a@x" gives true. A null pendingDialog gives false unless the
                    // compared field is also null.
                    manageFragment.busy = Intrinsics.areEqual(str, paymentMethodData2 != null ? paymentMethodData2.email : null);
                } else {
                    PaymentCard paymentCard2 = manageFragment.pendingDialog;
                    String str2 = paymentCard2 != null ? paymentCard2.cardId : null;
                    app.payment.PaymentCard paymentMethodData3 = manageFragment.selectedPaymentMethod;
                    manageFragment.busy = Intrinsics.areEqual(str2, paymentMethodData3 != null ? paymentMethodData3.firstName : null);
                }
                String str3;
                // When busy is true, the template with a CardNumber or BankAccount placeholder is
                // used. Otherwise matchesSearchKey chooses a default-removal or plain-removal
                // template with a PAYMENT METHOD placeholder. holderName "1" fills in cardNumber;
                // any other value fills in accountNumber.
                if (manageFragment.busy) {
                    app.payment.PaymentCard paymentMethodData4 = manageFragment.selectedPaymentMethod;
                    if (Intrinsics.areEqual(paymentMethodData4 != null ? paymentMethodData4.holderName : null, "1")) {
                        String mlString = manageFragment.getMlString(R.string.ML_Auto_pay_card);
                        app.payment.PaymentCard paymentMethodData5 = manageFragment.selectedPaymentMethod;
                        str3 = StringsKt.replace(mlString, "CardNumber", String.valueOf(paymentMethodData5 != null ? paymentMethodData5.cardNumber : null), false);
                    } else {
                        String mlString2 = manageFragment.getMlString(R.string.ML_Auto_Pay_Bank);
                        app.payment.PaymentCard paymentMethodData6 = manageFragment.selectedPaymentMethod;
                        str3 = StringsKt.replace(mlString2, "BankAccount", String.valueOf(paymentMethodData6 != null ? paymentMethodData6.accountNumber : null), false);
                    }
                } else {
                    app.payment.PaymentCard paymentMethodData7 = manageFragment.selectedPaymentMethod;
                    Boolean matchesSearchKey = paymentMethodData7 != null ? paymentMethodData7.matchesSearchKey() : null;
                    Intrinsics.checkNotNull(matchesSearchKey);
                    if (matchesSearchKey.booleanValue()) {
                        app.payment.PaymentCard paymentMethodData8 = manageFragment.selectedPaymentMethod;
                        if (Intrinsics.areEqual(paymentMethodData8 != null ? paymentMethodData8.holderName : null, "1")) {
                            String mlString3 = manageFragment.getMlString(R.string.ML_Remove_Pay_Def_Card);
                            app.payment.PaymentCard paymentMethodData9 = manageFragment.selectedPaymentMethod;
                            str3 = StringsKt.replace(mlString3, "PAYMENT METHOD", String.valueOf(paymentMethodData9 != null ? paymentMethodData9.cardNumber : null), false);
                        } else {
                            String mlString4 = manageFragment.getMlString(R.string.ML_Remove_Pay_Def_Bank);
                            app.payment.PaymentCard paymentMethodData10 = manageFragment.selectedPaymentMethod;
                            str3 = StringsKt.replace(mlString4, "PAYMENT METHOD", String.valueOf(paymentMethodData10 != null ? paymentMethodData10.accountNumber : null), false);
                        }
                    } else {
                        app.payment.PaymentCard paymentMethodData11 = manageFragment.selectedPaymentMethod;
                        if (Intrinsics.areEqual(paymentMethodData11 != null ? paymentMethodData11.holderName : null, "1")) {
                            String mlString5 = manageFragment.getMlString(R.string.ML_Remove_Pay_Card);
                            app.payment.PaymentCard paymentMethodData12 = manageFragment.selectedPaymentMethod;
                            str3 = StringsKt.replace(mlString5, "PAYMENT METHOD", String.valueOf(paymentMethodData12 != null ? paymentMethodData12.cardNumber : null), false);
                        } else {
                            String mlString6 = manageFragment.getMlString(R.string.ML_Remove_Pay_Bank_Account);
                            app.payment.PaymentCard paymentMethodData13 = manageFragment.selectedPaymentMethod;
                            str3 = StringsKt.replace(mlString6, "PAYMENT METHOD", String.valueOf(paymentMethodData13 != null ? paymentMethodData13.accountNumber : null), false);
                        }
                    }
                }
                if (manageFragment.busy) {
                    app.payment.PaymentCard paymentMethodData14 = manageFragment.selectedPaymentMethod;
                    if (Intrinsics.areEqual(paymentMethodData14 != null ? paymentMethodData14.holderName : null, "1")) {
                        manageFragment.getMlString(R.string.ML_Remove_Card);
                    } else {
                        manageFragment.getMlString(R.string.ML_Remove_Bank);
                    }
                } else {
                    manageFragment.getMlString(R.string.Common_Message);
                }
                ScmAlertDialog.Companion dialogBuilder = ScmAlertDialog.companion;
                // Same body and buttons as the GET_AUTOPAY dialog in PaymentListObserver; only the
                // confirm action differs, here ClickDispatcher case 17.
                String stringPlus = str3 + "<br><br>" + ResourceStrings.getString(R.string.ML_PaymetMD_Delete_Messege);
                String mlString7 = manageFragment.getMlString(R.string.ML_Remove_Payment);
                // requireActivity throws IllegalStateException if the fragment is detached when
                // the list arrives.
                FragmentActivity requireActivity = manageFragment.requireActivity();
                String mlString8 = manageFragment.getMlString(R.string.ML_Billing_lbl_Remove);
                String mlString9 = manageFragment.getMlString(R.string.ML_Common_PopUP_Close);
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                ScmAlertDialog.Companion.show2$default(dialogBuilder, stringPlus, requireActivity, mlString7, false, mlString8, new ClickDispatcher(manageFragment, 17), null, null, mlString9, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
                return;
            case 0:
                TimestampHolder timestampHolder = (TimestampHolder) obj;
                ManagePaymentMethodFragment manageFragment2 = this.fragment;
                int i3 = ManagePaymentMethodFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(manageFragment2, "this$0");
                // The dialog is dismissed before dispatch for every selectedIndex, including
                // values that lead to no further action.
                manageFragment2.dismissDialog();
                // Example: selectedIndex 3 passes both early returns and reaches
                // loadPaymentMethods, while 0 or 4 return with nothing else done.
                int i4 = manageFragment2.selectedIndex;
                if (i4 != 1) {
                    if (i4 == 2) {
                        manageFragment2.confirmRemove();
                        return;
                    } else if (i4 != 3) {
                        return;
                    }
                } else {
                    manageFragment2.makeDefault();
                    return;
                }
                manageFragment2.loadPaymentMethods();
                return;
        }
    }
}
