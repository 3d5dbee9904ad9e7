/*
 * Reacts to the detail fragment's save results by kind, always closing the progress dialog first
 * and then showing at most one alert with either the success text or a failure text.
 */
package app.notification2;

import androidx.lifecycle.Observer;

import app.network.TransactionResponse;
import app.util.ScmAlertDialog;

import com.pelnelio.ugi.R;

/**
 * NotificationPreferenceDetailFragment's view model observers: kind 0, the preferences
 * were saved (preferenceSaved): the loader goes and the success message shows; kind 1, a request
 * failed (messages): 401 ends the session, 105 offers the no-connection retry of the save, any other
 * failure shows the server's message (an UPDATE_PREFERENCE failure the fixed localized one).
 */
public final class PreferenceObserver implements Observer<Object> {
    public final NotificationPreferenceDetailFragment fragment;
    public final int kind;

    public PreferenceObserver(NotificationPreferenceDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // The dialog is dismissed before the activity check, so the loader goes away even when no
        // alert can be shown.
        fragment.dismissDialog();
        // Without an activity, the requireActivity calls below would throw, so the update is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        String message;
        if (kind == 0) {
            message = fragment.getMlString(R.string.ML_Msg_setmyAccount_updateSuccessfully);
        } else {
            // Kind 1 expects a TransactionResponse; a value of another type fails this cast.
            TransactionResponse response = (TransactionResponse) value;
            if (response.statusCode == 401) {
                ScmAlertDialog.Companion.showSessionExpired(fragment.requireActivity());
                return;
            }
            if (response.statusCode == 105) {
                fragment.showNoConnectionDialog(new app.click.DialogCallbacks.ConfirmCallback() {
                    @Override
                    public void onRetry() {
                        // The retry calls savePreferences again on the same fragment, so a save
                        // that failed with 105 can be repeated from the dialog.
                        fragment.savePreferences();
                    }
                });
                return;
            }
            // For example, a 500 tagged UPDATE_PREFERENCE shows ML_PreferenceUpdateFailed whatever
            // the server said, while a 500 with another tag shows response.message.
            message = "UPDATE_PREFERENCE".equals(response.tag) ? fragment.getMlString(R.string.ML_PreferenceUpdateFailed) : response.message;
        }
        // The success path and every failure other than 401 and 105 meet here in the same alert
        // call.
        ScmAlertDialog.Companion.show2$default(ScmAlertDialog.Companion, message, fragment.requireActivity(), null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
    }
}
