/*
 * Lifecycle observer with two shared instances chosen by kind: kind 0 stores the received status
 * string under the ACCOUNT_STATUS preference, and any other kind expects a TransactionResponse.
 */
package app.home.observers;

import androidx.lifecycle.Observer;

import app.config.PreferenceHelper;
import app.network.TransactionResponse;
import app.pager.UsageFragment;
import app.util.UiUtilsKt;

public final class AccountStatusObserver implements Observer {
    public static final AccountStatusObserver RESPONSE_INSTANCE;
    public static final AccountStatusObserver STATUS_INSTANCE;
    public final int kind;

    public AccountStatusObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                String response = (String) obj;
                boolean touchIdPrompt = HomeDashboardFragment.showTouchIdPrompt;
                // A blank response is stored as "NORM"; a non-blank one, e.g. "SUSP", is stored
                // unchanged.
                if (!UiUtilsKt.isNotBlank(response)) {
                    response = "NORM";
                }
                PreferenceHelper.setPreference("ACCOUNT_STATUS", response, null, 4);
                break;
            default:
                TransactionResponse transactionResponse = (TransactionResponse) obj;
                int paddingMode = UsageFragment.compatPaddingMode;
                int statusCode = transactionResponse.code;
        }
    }
    static {
        // STATUS_INSTANCE takes status strings; RESPONSE_INSTANCE takes TransactionResponse
        // values.
        STATUS_INSTANCE = new AccountStatusObserver(0);
        RESPONSE_INSTANCE = new AccountStatusObserver(1);
    }
}
