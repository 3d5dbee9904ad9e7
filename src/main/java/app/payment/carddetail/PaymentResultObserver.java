/*
 * Observer for a bank-detail fragment with two branches chosen by caseId. Case 0 takes a
 * KeyValuePair and dismisses the fragment's dialog. When an activity is attached, it then shows
 * the pair's key as the dialog message, with a ClickDispatcher (case 20) holding the fragment and
 * the pair as the action. Any other caseId takes a list and dismisses the dialog.
 */
package app.payment.carddetail;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.billing.PaymentCard;
import app.billing3.ClickDispatcher;
import app.payment.KeyValuePair;
import app.util.ScmAlertDialog;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentResultObserver implements Observer {
    public final int caseId;
    public final BankDetailFragment fragment;

    public PaymentResultObserver(BankDetailFragment bankDetailFragment, int i) {
        this.caseId = i;
        this.fragment = bankDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                // The cast throws ClassCastException if case 0 is attached to a source of another
                // type.
                KeyValuePair keyValuePair = (KeyValuePair) obj;
                BankDetailFragment bankDetailFragment = this.fragment;
                int i2 = BankDetailFragment.NO_ACTION;
                Intrinsics.checkNotNullParameter(bankDetailFragment, "this$0");
                bankDetailFragment.dismissDialog();
                // A null emission throws NullPointerException here, after the dialog has already
                // been dismissed.
                Intrinsics.checkNotNullExpressionValue(keyValuePair, "it");
                FragmentActivity activity = bankDetailFragment.getActivity();
                // A detached fragment shows nothing and the pair is dropped.
                if (activity != null) {
                    ScmAlertDialog.Companion.show2$default(ScmAlertDialog.companion, keyValuePair.key, activity, null, false, null, new ClickDispatcher(bankDetailFragment, keyValuePair, 20), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                    return;
                }
                return;
            default:
                ArrayList arrayList = (ArrayList) obj;
                BankDetailFragment bankDetailFragment2 = this.fragment;
                int i3 = BankDetailFragment.NO_ACTION;
                Intrinsics.checkNotNullParameter(bankDetailFragment2, "this$0");
                bankDetailFragment2.dismissDialog();
                // An empty list yields no card. The comparison result is discarded, so this
                // branch only dismisses the dialog.
                PaymentCard paymentCard = arrayList.isEmpty() ? null : (PaymentCard) arrayList.get(0);
                Intrinsics.areEqual(paymentCard != null ? paymentCard.cardId : null, bankDetailFragment2.paymentMethodData.email);
                return;
        }
    }
}
