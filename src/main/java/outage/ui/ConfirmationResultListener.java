/*
 * Once the outage form passes validation, opens the success screen with a fixed confirmation
 * number, a thank-you message, an empty review list and a Done label. The bundle keys configure
 * that screen, and closing it runs BackNavigationListener, which presses back on the fragment's
 * activity so the user leaves the report screen.
 */
package outage.ui;

import android.os.Bundle;

import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;
import app.success.AutoPaySuccessFragment;
import password.validation.FormValidator;

import java.util.ArrayList;
import java.util.List;

public final class ConfirmationResultListener implements FormValidator.ValidationListener {
    public final ReportOutageFragment fragment;

    public ConfirmationResultListener(ReportOutageFragment fragment) {
        this.fragment = fragment;
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationFailed(List<String> errors) {
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationSucceeded(List<String> values) {
        // With no activity, no success screen is opened.
        if (this.fragment.getActivity() != null) {
            String buttonText = ResourceStrings.getLabel(R.string.ML_Common_Done);
            String statusCode = android.support.v4.media.TextHelpers.getString(R.string.scm_check, "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");
            ArrayList<ReviewItem> reviewItems = new ArrayList<>();
            // The status icon code and the success label are placed first, and the remaining
            // entries are added to the same bundle one by one.
            Bundle bundle = android.support.v4.media.DataHelpers.bundleOf("com.pelnelio.scm_STATUS_ICON_CODE", statusCode, "com.pelnelio.scm_TRANSACTION_STATUS_LABEL", this.fragment.getMlString(R.string.ML_SUCCESS));
            bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "Confirmation#: 0000888");
            // These false flags switch off the request id, auto-pay enrollment, logout and the
            // payment message on the success screen.
            bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
            bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", "Thank You! We will be in touch soon if we need more information");
            bundle.putString("com.pelnelio.scm_ACTION_LABEL", buttonText);
            bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
            bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
            bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
            bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
            // The review list is empty, so the JSON sent under ITEMS holds no items.
            bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(reviewItems));
            // The fragment's own fragment manager hosts the dialog, and the last argument is
            // passed as null.
            AutoPaySuccessFragment.Companion.show(this.fragment.getFragmentManager(), bundle, new BackNavigationListener(this.fragment), null);
        }
    }
}
