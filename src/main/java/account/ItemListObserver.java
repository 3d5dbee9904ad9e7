/*
 * Reacts to LiveData updates according to kind: kind 0 receives the role list, which replaces
 * roleOptions and rebuilds roleItems as one UserRole per entry. Other kinds receive an error
 * message, shown in an alert with InviteFormClickListener as its button handler. Both paths
 * dismiss the fragment's dialog first.
 */
package account;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.util.ScmAlertDialog;

import guestaccess.UserRole;

import java.util.ArrayList;

public final class ItemListObserver implements Observer {
   public final int kind;
   public final InviteUserFragment owner;

   public ItemListObserver(InviteUserFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
      case 0: {
         InviteUserFragment fragment = this.owner;
         ArrayList roles = (ArrayList)value;
         int initialValue = InviteUserFragment.INITIAL_VALUE;
         fragment.dismissDialog();
         fragment.roleOptions = roles;
         // roleItems is cleared first so each update leaves exactly one item per role, built from
         // roleId and roleLabel with an empty third value.
         fragment.roleItems.clear();
         int size = fragment.roleOptions.size();

         for(int i = 0; i < size; ++i) {
            fragment.roleItems.add(new UserRole(fragment.roleOptions.get(i).roleId, fragment.roleOptions.get(i).roleLabel, ""));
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
         ScmAlertDialog.Companion.show2(dialogs, message, activity, null, false, null, new InviteFormClickListener(fragment, 2), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524244);
         return;
      }
      }
   }
}
