/*
 * Runs once the new-message form has been validated. On success, if the fragment is still attached
 * to a context, it fills a bundle and opens a confirmation sheet through AutoPaySuccessFragment.
 * The bundle holds a check icon, the "success" label, the "message received, we will get back to
 * you" text, a Done action and no review items. It then navigates back. A failed validation does
 * nothing here.
 */
package app.messages;

import android.os.Bundle;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;

import app.success.AutoPaySuccessFragment;
import password.validation.FormValidator;
import resources.ResourceStrings;

public final class ReviewSubmitCallback implements FormValidator.ValidationListener {
    public final NewMessageFragment owner;

    public ReviewSubmitCallback(NewMessageFragment owner) {
        this.owner = owner;
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationFailed(List<String> errors) {
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationSucceeded(List<String> values) {
        NewMessageFragment fragment = this.owner;
        // Without a context the resource lookups and the child fragment manager cannot be used, so
        // the confirmation is skipped.
        if (fragment.getContext() != null) {
            String actionLabel = ResourceStrings.get(R.string.ML_Common_Done);
            String statusIcon = GlobalAccess.getAppContext().getString(R.string.scm_check);
            ArrayList<ReviewItem> items = new ArrayList<>();
            String statusLabel = fragment.getMlString(R.string.ML_Msg_Sucess);
            String transactionMessage = ResourceStrings.get(R.string.ML_MESSAGE_RECEIVED_WILL_GET_BACK);
            Bundle bundle = new Bundle();
            bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusIcon);
            bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
            bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "Confirmation#: 0000888");
            // With this flag false the sheet is told not to show a request id.
            bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
            bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
            bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
            bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
            bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
            bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
            bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
            bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(items));
            // No dismiss listener is passed, unlike the failure sheet in MessageListObserver.
            AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle, null, null);
        }
        // This is outside the context check, so the screen goes back whether or not the
        // confirmation was shown.
        this.owner.goBack();
    }
}
