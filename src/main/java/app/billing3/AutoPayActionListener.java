/*
 * Handles taps in the auto-pay overflow menu by matching the item title exactly. "Edit" opens the
 * enroll flow built from the fragment's first payment card. "Delete" asks for a yes/no
 * confirmation. Any other title does nothing.
 */
package app.billing3;

import androidx.fragment.app.FragmentActivity;

import app.billing.PaymentCard;
import app.popup.MenuPopup;
import app.popup.PopupItem;
import app.util.ClickDispatcher;
import app.util.ScmAlertDialog;
import com.pelnelio.ugi.R;

import java.util.Objects;

public final class AutoPayActionListener implements MenuPopup.OnMenuItemClickListener {
    public final AutoPayFragment fragment;

    public AutoPayActionListener(AutoPayFragment autoPayFragment) {
        fragment = autoPayFragment;
    }

    @Override
    public void onItemSelected(PopupItem item) {
        String title = item.title;
        if (Objects.equals(title, "Edit")) {
            AutoPayFragment.trackEnrollAutoPay(fragment);
        } else if (Objects.equals(title, "Delete")) {
            // One confirmation dialog is raised per card in paymentItems, and each dialog's
            // dispatcher carries that card's recurring ID.
            for (PaymentCard card : fragment.paymentItems) {
                AutoPayFragment autoPayFragment = fragment;
                String recurringId = card.recurringId;
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                String message = autoPayFragment.getMlString(R.string.ML_Billing_Recurring_Msg_CnfrmDel);
                FragmentActivity activity = autoPayFragment.requireActivity();
                ClickDispatcher listener = new ClickDispatcher(autoPayFragment, recurringId, 2);
                String yes = autoPayFragment.getMlString(R.string.ML_EFFICIENCY_Yes);
                // Only the message, activity, yes label, listener and the literal "No" label are
                // supplied; every other argument is passed as null, false or zero.
                ScmAlertDialog.Companion.showAlert$default(companion, message, activity, null, false, yes, listener, null, null, "No", null, null, null, false, 0, 0, 0, 0, 0,
                        false, 523980);
            }
        }
    }
}
