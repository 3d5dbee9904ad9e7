/*
 * Reacts to two LiveData streams of ServiceAccountDetailFragment, chosen by the action value.
 * Action 0 receives an error text and closes the progress dialog. It then redraws the detail list
 * from buildDetailItems and shows the text in an alert wired to a BackClickListener with selector
 * 2. Any other action receives a list, closes the dialog and shows the localized update-success
 * text.
 */
package app.address;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.ugi.R;

import app.util.ScmAlertDialog;

import java.util.ArrayList;

public final class ProfileMessageObserver implements Observer {

    // Selects which observer handler runs.
    public final int action;
    public final ServiceAccountDetailFragment owner;

    public ProfileMessageObserver(ServiceAccountDetailFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (action) {
            case 0: {
                ServiceAccountDetailFragment this$0 = owner;
                String message = (String) value;

                int i = ServiceAccountDetailFragment.INIT_MARKER;
                this$0.dismissDialog();
                // The list is redrawn before the alert appears, so it shows the fragment's current
                // data behind the message.
                this$0.showItems(this$0.buildDetailItems());

                FragmentActivity mActivity = this$0.getActivity();
                // No alert is shown once the fragment has left its activity.
                if (mActivity != null) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    ScmAlertDialog.Companion.show$default(companion, message, mActivity, null, false, null, new BackClickListener(this$0, 2), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                }
                return;
            }
            default: {
                ServiceAccountDetailFragment this$0 = owner;
                ArrayList it = (ArrayList) value;

                int i2 = ServiceAccountDetailFragment.INIT_MARKER;
                this$0.dismissDialog();
                String mlString = this$0.getMlString(R.string.ML_Msg_setmyAccount_updateSuccessfully);
                ScmAlertDialog.Companion companion2 = ScmAlertDialog.Companion;
                ScmAlertDialog.Companion.show$default(companion2, mlString, this$0.requireActivity(), null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            }
        }
    }
}
