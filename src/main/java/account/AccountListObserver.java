/*
 * Reacts to LiveData updates for the invite screen according to kind: kind 0 receives the list of
 * accounts, and other kinds receive an error message. Both paths first dismiss the fragment's
 * dialog. For accounts, it stores them in serviceAddresses, asks the fragment to fetch user roles,
 * and rebuilds accountItems with one option per account. For errors it shows an alert whose button
 * handler is RoleClickListener.
 */
package account;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import app.util.ScmAlertDialog;

import java.util.ArrayList;

public final class AccountListObserver implements Observer {
   /**
    * Selects the branch in onChanged: 0 for the account list, anything else for an error message
    * string.
    */
   public final int kind;
   public final InviteUserFragment owner;

   public AccountListObserver(InviteUserFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
      case 0: {
         InviteUserFragment fragment = this.owner;
         ArrayList accounts = (ArrayList)value;
         int initialValue = InviteUserFragment.INITIAL_VALUE;
         // After the dialog is dismissed, serviceAddresses is replaced with a fresh list holding
         // exactly the received accounts, so earlier accounts are dropped.
         fragment.dismissDialog();
         (fragment.serviceAddresses = new ArrayList<>()).clear();
         ArrayList<AccountInfo> addresses = fragment.serviceAddresses;
         if(addresses != null) {
            addresses.addAll(accounts);
         }

         fragment.fetchUserRole();
         // accountItems is cleared before refilling, so repeated updates do not duplicate options;
         // a null entry or null account number gives an option with an empty title and key.
         fragment.accountItems.clear();
         ArrayList<AccountInfo> current = fragment.serviceAddresses;
         int count = current != null ? current.size() : 0;

         for(int i = 0; i < count; ++i) {
            ArrayList<OptionBase> items = fragment.accountItems;
            ArrayList<AccountInfo> list = fragment.serviceAddresses;
            AccountInfo info;
            String title;
            if(list == null || (info = list.get(i)) == null || (title = info.accountNumber) == null) {
               title = "";
            }

            ArrayList<AccountInfo> list2 = fragment.serviceAddresses;
            AccountInfo info2;
            String key;
            if(list2 == null || (info2 = list2.get(i)) == null || (key = info2.accountNumber) == null) {
               key = "";
            }

            // The account number serves as both title and key of the option.
            items.add(new SimpleOption(title, key, null, false, 12));
         }

         return;
      }
      default: {
         InviteUserFragment fragment = this.owner;
         String message = (String)value;
         int initialValue = InviteUserFragment.INITIAL_VALUE;
         fragment.dismissDialog();
         ScmAlertDialog.Companion dialogs = ScmAlertDialog.companion;
         FragmentActivity activity = fragment.requireActivity();
         ScmAlertDialog.Companion.show2(dialogs, message, activity, null, false, null, new RoleClickListener(fragment, 2), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524244);
         return;
      }
      }
   }
}
