/*
 * Handles two click sites whose owner type depends on the action value. Action 0 expects a
 * MailingAddressFragment and a list of verified addresses; it reports the first address, with an
 * empty street number, to the fragment's addressVerifiedListener. Any other action expects a
 * SplashActivity and a TransactionResponse, and hands the response's transactionId to
 * handleTransaction.
 */
package app.address;

import android.view.View;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import account.form.RangeInputField;
import app.network.TransactionResponse;

import java.util.ArrayList;

public final class VerifiedAddressClickListener implements View.OnClickListener {

    // Selects which click handler runs.
    public final int action;
    /**
     * Declared as Object because its type varies by action; any pairing other than the one each
     * case casts to throws ClassCastException.
     */
    public final Object owner;
    public final Object extra;

    public VerifiedAddressClickListener(Object owner, Object extra, int action) {
        this.action = action;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MailingAddressFragment this$0 = (MailingAddressFragment) owner;
                ArrayList verifiedAddresses = (ArrayList) extra;

                int i = MailingAddressFragment.DEFAULT_INDEX;
                VerifiedAddressSelectionDialogFragment.VerifiedAddressListener verifiedAddressListener = this$0.addressVerifiedListener;
                // The list must not be empty; only element 0 is used.
                Object obj = verifiedAddresses.get(0);
                verifiedAddressListener.onAddressSelected((RangeInputField) obj, "");
                return;
            }
            default: {
                SplashActivity this$0 = (SplashActivity) owner;
                TransactionResponse result = (TransactionResponse) extra;

                int i2 = SplashActivity.INIT_MARKER;
                String str = result.transactionId;
                this$0.handleTransaction(str);
            }
        }
    }
}
