/*
 * Click handler for the payment-plan screen, with behaviour chosen by kind. Kind 0 builds a
 * confirmation text that contains the current account's utility account number and shows it in a
 * "Confirmation" dialog with Yes and No buttons, where Yes is wired to
 * CancelPlanConfirmListener.INSTANCE. Any other kind only checks the owner for null and takes no
 * further action.
 */
package app.billing3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.model3.AccountInfo;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;

public final class CancelPlanClickListener implements View.OnClickListener {
    public final PaymentPlanFragment owner;
    public final int kind;

    public CancelPlanClickListener(PaymentPlanFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    public final void onClick(View view) {
        switch(kind){
            case 0:
                PaymentPlanFragment this$0 = owner;
                int requestCode = PaymentPlanFragment.initialFlag;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                Locale locale = Locale.getDefault();
                AccountInfo accountInfo = SessionManager.getCurrentAccount();
                // The empty string is the fallback when there is no current account or it has no
                // utility account number, so the format below always gets its one argument.
                String accountNumber = "";
                if(accountInfo != null){
                    String userAccountNumber = accountInfo.getUtilityAccountNumberValue();
                    if(userAccountNumber != null) accountNumber = userAccountNumber;
                }
                // The text holds a single %s placeholder and no other format specifiers, so
                // exactly one argument fills it.
                String orgMessage ="Are you sure you wish to cancel this payment plan?" +
                        " Please note that you will still be obliged to pay any outstanding" +
                        " bills and/or debts you have on your account." +
                        " We encourage you to keep your existing payment plan if you are having difficulty paying your bills." +
                        "Call our support team on 1800 555 010 if you are unsure about cancelling your plan." +
                        "if you click yes, your payment plan for account number %s will be cancelled immediately." +
                        " You will receive a confirmation email. If you wish to keep this payment plan, click no ";
                // For example, account "12345" yields "...your payment plan for account number
                // 12345 will be cancelled immediately...".
                String message = String.format(locale, orgMessage, accountNumber);
                Intrinsics.checkNotNullExpressionValue(message, "format(locale, format, *args)");
                FragmentActivity fragmentActivity = this$0.requireActivity();
                String radioButtonText = "Yes";
                String radioButtonText2 = "No";
                String fragment_confirmationDialog = "Confirmation";
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                // Only the Yes button gets a listener. No is given just its label, so this code
                // attaches no action to it.
                ScmAlertDialog.Companion.show(companion, message, fragmentActivity, fragment_confirmationDialog, false, radioButtonText,
                        CancelPlanConfirmListener.INSTANCE, null, null,
                        radioButtonText2, null, null,
                        null, false, 0, 0, 0, 0,
                        0, false,
                        519880);
                break;

            default: 
                PaymentPlanFragment this$01 = owner;
                int requestCode1 = PaymentPlanFragment.initialFlag;
                Intrinsics.checkNotNullParameter(this$01, "this$0");
                break;
        }


    }



}
