/*
 * Reacts to changes in the account address list by re-reading the session's account and requiring
 * it to be non-null, which throws NullPointerException otherwise. It then stores that account back
 * into SessionManager.accountInfo and passes 0 to AnalyticsTracker.track.
 */
package app.account2;

import androidx.lifecycle.Observer;

import events.AnalyticsTracker;
import app.model3.AccountInfo;
import app.util.SessionManager;

import java.util.ArrayList;
import java.util.Objects;

public final class CustomerInfoObserver implements Observer {
    /**
     * Holds no state, so one shared instance serves every registration.
     */
    public static final CustomerInfoObserver INSTANCE = new CustomerInfoObserver();

    @Override
    public final void onChanged(Object value) {
        ArrayList addresses = (ArrayList) value;
        AccountInfo customerAccount = SessionManager.getAccountInfo();
        Objects.requireNonNull(customerAccount);
        SessionManager.accountInfo = customerAccount;
        AnalyticsTracker.track(0);
    }
}
