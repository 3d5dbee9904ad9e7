/*
 * Reacts to a payment option being picked on the enrollment step-three fragment by resetting its
 * selection state and setting paymentMethodType from the option id. The DD and DC options open an
 * in-app browser activity. MANUAL binds the summary directly. Any other id is matched against the
 * owner's accounts before the summary is bound.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.content.Intent;

import app.payment.PaymentDetails;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity;
import org.jetbrains.annotations.NotNull;

import java.util.Iterator;

public final class PaymentOptionSelectListener implements OptionSelectListener {
    public final EnrollPaymentStepThreeFragment owner;

    public PaymentOptionSelectListener(@NotNull EnrollPaymentStepThreeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(@NotNull OptionBase item) {
        // Clears the previous choice first, so a branch that sets nothing leaves no stale account
        // or manual flag.
        owner.isManualPay = false;

        owner.selectedAccount = null;
        owner.selectedPayment = null;
        owner.paymentMethodType = "MANUAL";

        owner.paymentMethodType = item.getOptionId();

        // Comparisons ignore case, so "dd" or "Dc" also take the browser route.
        if (StringsKt.equals(owner.paymentMethodType, "DD", true) ||
                StringsKt.equals(owner.paymentMethodType, "DC", true)) {

            // these payment methods are edited in the embedded browser
            Intent intent = new Intent(owner.requireActivity(), SCMIFrameBrowserActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", "");
            intent.putExtra("com.pelnelio.scm.KEY_TITLE", "Edit your payment details");
            // The result comes back to the owner's onActivityResult under request code 1999;
            // isManualPay stays false on this path.
            owner.startActivityForResult(intent, 1999);

        } else if (StringsKt.equals(owner.paymentMethodType, "MANUAL", true)) {
            owner.showSuccessMessage();
            owner.isManualPay = true;
            owner.bindPaymentSummary();

        } else {
            owner.showSuccessMessage();
            owner.isManualPay = true;

            // Picks the first account whose linkedPaymentMethod equals the option id, ignoring
            // case; if none matches, selectedAccount ends up null.
            Iterator<PaymentDetails> iterator = owner.getAccountList().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    owner.selectedAccount = null;
                    break;
                }
                Object next = iterator.next();
                PaymentDetails it = (PaymentDetails) next;

                if (StringsKt.equals(owner.paymentMethodType, it.linkedPaymentMethod, true)) {
                    owner.selectedAccount = (PaymentDetails)next;
                    break;
                }
            }

            owner.bindPaymentSummary();
        }
    }

}
