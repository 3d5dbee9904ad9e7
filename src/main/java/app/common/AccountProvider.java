/*
 * Forwards the default-account lookup straight to SessionManager on every call, with nothing kept
 * here, and gives the option chooser a back handler whose empty onBack does no work.
 */
package app.common;

import app.model3.AccountInfo;
import app.ui.options.BackListener;
import app.util.SessionManager;

/**
 * Written from its callers (app.login.ClickDispatcher2 cases 3 and 27): the signed-in
 * user's default account (the one SessionManager holds), and, as an instance, the option
 * chooser's back handler, which leaves the choice as it was.
 */
public final class AccountProvider implements BackListener {

    public static AccountInfo getDefaultAccount() {
        return SessionManager.getDefaultAccount();
    }

    @Override
    public void onBack() {
    }
}
