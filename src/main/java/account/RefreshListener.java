/*
 * When the observed change fires, navigates the invite fragment back.
 */
package account;

import app.filepicker.BaseFragment;
import app.profile.ChangeListener;

public final class RefreshListener implements ChangeListener {
   public final InviteUserFragment fragment;

   public RefreshListener(InviteUserFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onChanged() {
      // The fragment is used through its BaseFragment type, which supplies goBack.
      BaseFragment fragment = this.fragment;
      int initialValue = InviteUserFragment.INITIAL_VALUE;
      fragment.goBack();
   }
}
