/*
 * Handles a pick from the account options: it records the option as pendingGuestInfo and copies
 * its title into the service account field. It then finds the AccountInfo whose accountNumber
 * equals that title and stores it as selectedServiceAddress.
 */
package account;

import java.util.ArrayList;
import java.util.Objects;

import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

public final class ItemSelectionListener implements OptionSelectListener {
   public final InviteUserFragment fragment;

   public ItemSelectionListener(InviteUserFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onOptionSelected(OptionBase item) {
      InviteUserFragment fragment = this.fragment;
      fragment.pendingGuestInfo = item;
      InputFieldBuilder accountField = fragment.serviceAccountField;
      if(accountField != null) {
         String title = item.getTitle();
         accountField.inputLayout.setText(title);
      }

      ArrayList<AccountInfo> addresses = this.fragment.serviceAddresses;
      int count = addresses != null ? addresses.size() : 0;

      // The loop does not stop at a match, so if two accounts share a number the last one wins;
      // with no match, selectedServiceAddress keeps its earlier value.
      for(int i = 0; i < count; ++i) {
         ArrayList<AccountInfo> list = this.fragment.serviceAddresses;
         AccountInfo match = null;
         AccountInfo info;
         String accountNumber;
         if(list != null && (info = list.get(i)) != null) {
            accountNumber = info.accountNumber;
         } else {
            accountNumber = null;
         }

         OptionBase selected = this.fragment.pendingGuestInfo;
         // Objects.equals also treats a null account number and a null title as equal.
         if(Objects.equals(accountNumber, selected != null ? selected.getTitle() : null)) {
            InviteUserFragment target = this.fragment;
            ArrayList<AccountInfo> list2 = target.serviceAddresses;
            if(list2 != null) {
               match = list2.get(i);
            }

            target.selectedServiceAddress = match;
         }
      }

   }
}
