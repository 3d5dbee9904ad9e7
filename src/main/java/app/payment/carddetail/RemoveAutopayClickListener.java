/*
 * Handles clicks on the manage-payment-method screen by tag. Tag 0 stamps the fragment's account
 * number on the selected method and then makes it the default. Any other tag also makes it the
 * default unless the fragment's busy flag is set. In that case it shows an alert instead, worded
 * for either a card or a bank account.
 */
package app.payment.carddetail;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.ugi.R;

import app.payment.PaymentCard;
import app.util.ScmAlertDialog;
import kotlin.text.StringsKt;

import java.util.Objects;

public final class RemoveAutopayClickListener implements View.OnClickListener {
    public final int clickType;
    public final ManagePaymentMethodFragment fragment;

    public RemoveAutopayClickListener(ManagePaymentMethodFragment managePaymentMethodFragment, int i) {
        this.clickType = i;
        this.fragment = managePaymentMethodFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.clickType;
        if (i != 0) {
            ManagePaymentMethodFragment managePaymentMethodFragment = this.fragment;
            // While busy is set, no default change happens; the user only sees the message.
            if (managePaymentMethodFragment.busy) {
                PaymentCard selected = managePaymentMethodFragment.selectedPaymentMethod;
                // A holderName of "1" selects the card wording; any other value, or no selection,
                // uses the bank wording.
                if (Objects.equals(selected != null ? selected.holderName : null, "1")) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    String message = managePaymentMethodFragment.getMlString(R.string.ML_Remove_Autopay_Card);
                    PaymentCard card = managePaymentMethodFragment.selectedPaymentMethod;
                    // The "[last 4 digits]" placeholder is filled with the selected card's
                    // cardNumber exactly as stored.
                    String replace = StringsKt.replace(message, "[last 4 digits]", String.valueOf(card != null ? card.cardNumber : null), false);
                    FragmentActivity requireActivity = managePaymentMethodFragment.requireActivity();
                    ScmAlertDialog.Companion.show2$default(companion, replace, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                }
                ScmAlertDialog.Companion companion2 = ScmAlertDialog.Companion;
                String message2 = managePaymentMethodFragment.getMlString(R.string.ML_Remove_Autopay_Bank);
                PaymentCard account = managePaymentMethodFragment.selectedPaymentMethod;
                // The bank wording fills the same placeholder from accountNumber instead.
                String replace2 = StringsKt.replace(message2, "[last 4 digits]", String.valueOf(account != null ? account.accountNumber : null), false);
                FragmentActivity requireActivity2 = managePaymentMethodFragment.requireActivity();
                ScmAlertDialog.Companion.show2$default(companion2, replace2, requireActivity2, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            }
            managePaymentMethodFragment.makeDefault();
            return;
        }
        ManagePaymentMethodFragment managePaymentMethodFragment2 = this.fragment;
        PaymentCard paymentCard2 = managePaymentMethodFragment2.selectedPaymentMethod;
        if (paymentCard2 != null) {
            // ownerId is set before makeDefault runs. With no selection, the stamp is skipped but
            // makeDefault still runs.
            paymentCard2.ownerId = managePaymentMethodFragment2.accountNumber;
        }
        managePaymentMethodFragment2.makeDefault();
    }
}
