/*
 * Click listener for the role and exit controls of InviteUserFragment, with the action code fixed
 * at construction. Action 0 hides the keyboard and opens a role dialog over fragment.roleItems,
 * which reports the pick to OutageListCallback. Action 1 asks for confirmation before revoking a
 * loaded guest and just goes back when there is none. Any other code goes back.
 */
package account;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;
import app.ui.options.FormDialog;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import com.pelnelio.ugi.R;
import app.common.AccountProvider;
import resources.ResourceStrings;

public final class RoleClickListener implements View.OnClickListener {
    public final int action;
    public final InviteUserFragment fragment;

    public RoleClickListener(InviteUserFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:{
                InviteUserFragment fragment = this.fragment;

                CoordinatorLayout cl = (CoordinatorLayout) fragment._$_findCachedViewById(R.id.container);
                if(cl != null){
                    view.getContext();
                    UiUtilsKt.hideKeyboard(cl);
                }

                OutageListCallback callback = new OutageListCallback(fragment);
                FormDialog.FormDialogBuilder builder = new FormDialog.FormDialogBuilder();

                String ml = fragment.getMlString(R.string.ML_SELECT_ROLE);
                builder.setTitle(ml);

                String done = ResourceStrings.getString(R.string.ML_Common_Done);
                builder.doneText = done;

                AccountProvider linkifyHelper = new AccountProvider();
                // guestAccountInfo is passed with the role items, so the dialog sees the
                // fragment's current guest account along with the list.
                builder.setOptions(fragment.roleItems, callback, fragment.guestAccountInfo, linkifyHelper);

                // The context must be a BaseActivity; the dialog is shown on the activity's
                // fragment manager.
                BaseActivity activity = (BaseActivity) fragment.requireContext();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                builder.show(fragmentManager);

            }
            break;
            case 1:{
                InviteUserFragment fragment = this.fragment;
                // Removal is offered only when a guest request is loaded; without one this click
                // just closes the form.
                boolean hasGuestRequest = fragment.guestRequest != null;
                if(hasGuestRequest){
                    ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                    String revoke = fragment.getMlString(R.string.ML_REVOKE_ACCESS);

                    FragmentActivity activity = fragment.requireActivity();
                    String remove_guest_user = fragment.getMlString(R.string.ML_REMOVE_GUEST_USER);
                    String cancel_btn = ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel);
                    String remove_guest_btn = fragment.getMlString(R.string.ML_REMOVE_GUEST);
                    // This listener follows the remove button label. With code 2 it runs
                    // AccessPeriodClickListener's default branch, which dismisses progress and
                    // calls revokeGuestUser with the guest id and the selected role id.
                    AccessPeriodClickListener listener = new AccessPeriodClickListener(fragment, 2);
                    ScmAlertDialog.Companion.show$default(companion, revoke, activity, remove_guest_user, false, remove_guest_btn, listener, null, null, cancel_btn, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);

                }
                else{
                    fragment.goBack();
                }
            }
            break;
            default:{
                // Every code other than 0 and 1 only calls goBack.
                InviteUserFragment fragment = this.fragment;

                fragment.goBack();
            }
            break;
        }
    }


}
