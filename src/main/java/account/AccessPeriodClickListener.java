/*
 * One click listener serves several controls of InviteUserFragment, and the action code fixed at
 * construction decides what a click does. Action 0 hides the keyboard and opens a date picker for
 * the guest's access period. Action 1 asks the fragment to resend the invitation. Any other code
 * revokes the guest held in fragment.guestRequest for the selected role through the fragment's
 * view model. The listener keeps no state besides the fragment and the code, so every effect lands
 * on the fragment.
 */
package account;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.billing3.DatePickerSelectionListener;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import com.pelnelio.ugi.R;
import guestaccess.GuestUser;
import guestaccess.UserRole;
import guestuser.GuestUserViewModel;
import resources.ResourceStrings;

import java.util.Date;

public final class AccessPeriodClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 have their own branches; every other value, such as the 2 that
     * RoleClickListener passes, takes the revoke branch.
     */
    public final int action;
    public final InviteUserFragment fragment;

    public AccessPeriodClickListener(InviteUserFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action){
            case 0:{
                InviteUserFragment fragment = this.fragment;

                CoordinatorLayout cl = (CoordinatorLayout) fragment._$_findCachedViewById(R.id.container);
                if(cl != null){
                    view.getContext();
                    UiUtilsKt.hideKeyboard(cl);
                }

                // The picker needs a context, so nothing opens once the fragment has been
                // detached.
                if(fragment.getContext() != null){
                    DateUtils dateUtils = DateUtils.INSTANCE;

                    FragmentManager fragmentManager = fragment.getChildFragmentManager();

                    // The chosen date goes back to the fragment through this listener, built with
                    // its own mode code 2.
                    DatePickerSelectionListener listener = new DatePickerSelectionListener(fragment, 2);
                    String ml = ResourceStrings.getString(R.string.ML_CHOOSE_ACCESS_PERIOD);

                    Date pattern = new Date(); //current date
                    Date thiscurrentdate = fragment.accessExpiryDate;
                    // The stored expiry is preselected only when it lies in the future: an expiry
                    // after now makes compareTo return 1, so it is passed as the selected date,
                    // while a null, past or equal date gives 0 or less, and the picker opens with
                    // no selection.
                    int a = thiscurrentdate != null ? thiscurrentdate.compareTo(new Date()) : 0;
                    Date selectedDate = a > 0 ? fragment.accessExpiryDate : null;

                    DateUtils.showDatePicker$default(dateUtils, fragmentManager, listener, ml, pattern, null, selectedDate, null, false, 208);
                }
            }
            break;
            case 1:{
                InviteUserFragment fragment = this.fragment;

                fragment.resendInvitation();
            }
            break;
            default:{
                InviteUserFragment fragment = this.fragment;

                fragment.dismissProgress();
                GuestUserViewModel vmguest = fragment.viewModel;
                GuestUser guest = fragment.guestRequest;
                // A guest id that does not parse as a long is sent as 0.
                long guestid = UiUtilsKt.parseLongOr(guest.guestUserId, 0L);
                UserRole role = fragment.selectedRole;
                int role_id = role.roleId;

                vmguest.revokeGuestUser(guestid, role_id);
            }
            break;
        }
    }

}
