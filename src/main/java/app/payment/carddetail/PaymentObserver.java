/*
 * Observes results for BankDetailFragment, and kind picks the payload: kind 0 takes a BankAccount
 * routing lookup, and every other kind takes a TransactionResponse. Both paths first dismiss the
 * fragment's dialog. They then show an alert or, for a lookup without status "0", refresh the bank
 * name.
 */
package app.payment.carddetail;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import app.network.TransactionResponse;
import app.payment.BankAccount;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentObserver implements Observer {
    /**
     * Fixed at construction; it selects which branch of onChanged runs and how the payload is
     * cast.
     */
    public final int kind;
    public final BankDetailFragment fragment;

    public PaymentObserver(BankDetailFragment bankDetailFragment, int i) {
        this.kind = i;
        this.fragment = bankDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                BankDetailFragment this$00 = this.fragment;
                BankAccount bankAccount = (BankAccount) obj;
                int i2 = BankDetailFragment.NO_ACTION;
                Intrinsics.checkNotNullParameter(this$00, "this$0");
                this$00.dismissDialog();
                // Stored even when null or a status "0" response, so bankRoutingData holds the
                // latest response until an edit clears it.
                this$00.bankRoutingData = bankAccount;
                // Status "0" shows the response's message and skips fillBankName. A null result or
                // any other status goes on to fillBankName.
                if (Intrinsics.areEqual((Object) (bankAccount != null ? bankAccount.status : null), (Object) "0")) {
                    ScmAlertDialog.Companion alertDialog = ScmAlertDialog.companion;
                    BankAccount bankAccount2 = this$00.bankRoutingData;
                    String message = bankAccount2 != null ? bankAccount2.message : null;
                    // A status "0" response without a message throws here.
                    Intrinsics.checkNotNull(message);
                    FragmentActivity requireActivity = this$00.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    ScmAlertDialog.Companion.show$default(alertDialog, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                }
                this$00.fillBankName();
                return;
            default:
                BankDetailFragment this$0 = this.fragment;
                TransactionResponse transactionResponse = (TransactionResponse) obj;
                int i3 = BankDetailFragment.NO_ACTION;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                // A 401 shows the session-expired dialog only while a session is active.
                // Otherwise, like every other status, the response message is shown as a plain
                // alert.
                if (transactionResponse.statusCode == 401 && SessionManager.isSessionActive()) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                    FragmentActivity activity = this$0.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    companion.showSessionExpired(activity);
                    return;
                }
                ScmAlertDialog.Companion alertDialog2 = ScmAlertDialog.companion;
                String message2 = transactionResponse.message;
                FragmentActivity requireActivity2 = this$0.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                ScmAlertDialog.Companion.show$default(alertDialog2, message2, requireActivity2, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
        }
    }
}
