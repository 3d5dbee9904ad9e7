/*
 * Handles two buttons on the pre-login payment screen by kind: 0 shows an alert with the localized
 * verification note under a localized welcome title, and any other kind closes the hosting
 * activity.
 */
package app.billing3;

import android.app.Activity;
import android.view.View;

import app.util.ScmAlertDialog;
import resources.ResourceStrings;

import com.pelnelio.ugi.R;

// This is the onClick calppback implementation
public final class FragmentButtonClickHandler implements View.OnClickListener {

    public final PreLoginPaymentFragment owner;
    public final int kind;

    public FragmentButtonClickHandler(PreLoginPaymentFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached, so the alert can only be shown while it is.
                ScmAlertDialog.Companion.show2$default(ScmAlertDialog.Companion, ResourceStrings.translate(R.string.ML_OTP_VerficationNote), owner.requireActivity(), ResourceStrings.translate(R.string.ml_welcome_utility), false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
                return;
            default:
                // getActivity returns null once the fragment is detached, and then the tap does
                // nothing.
                Activity activity = owner.getActivity();
                if (activity != null) {
                    activity.finish();
                    break;
                }
        }
    }
}
