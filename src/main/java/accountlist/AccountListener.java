/*
 * Callbacks a service-account row raises on its host: a click passes the account with the
 * mailing-address list and row position, while the default switch passes only the account.
 */
package accountlist;

import java.util.ArrayList;

import accountinfo.model.AccountInfo;
import accountinfo.model.MailingAddress;

/**
 * A service-account row's callbacks (ServiceAccountAdapter.accountListener;
 * app.address.ServiceAccountFragment named it AccountItemListener): a row click opens the account's
 * detail, the switch button makes it the default account. Missing from the sources.
 */
public interface AccountListener {
    void onAccountClick(AccountInfo item, ArrayList<MailingAddress> accountList, int position);

    void onSetDefault(AccountInfo serviceAddress);
}
