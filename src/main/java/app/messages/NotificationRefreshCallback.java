/*
 * Retry action for a failed network response on the messaging list, chosen by the response's
 * request tag. GET_NOTIFICATIONS reloads messages. UPDATE_NOTIFICATIONS_DETAIL re-sends a save
 * request for every selected message id. Any other tag does nothing.
 */
package app.messages;

import androidx.fragment.app.FragmentActivity;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;
import app.util.ScmAlertDialog;
import com.pelnelio.ugi.R;
import message.MessageDetail;

import java.util.Collection;
import java.util.Objects;

import org.json.JSONArray;

public final class NotificationRefreshCallback implements DialogCallbacks.ConfirmCallback {
    public final TransactionResponse notification;
    public final MessagingFragment fragment;

    public NotificationRefreshCallback(TransactionResponse transactionResponse, MessagingFragment messagingFragment) {
        this.notification = transactionResponse;
        this.fragment = messagingFragment;
    }

    @Override
    public void onConfirm() {
        String requestTag = this.notification.requestTag;
        if (Objects.equals(requestTag, "GET_NOTIFICATIONS")) {
            this.fragment.loadMessages();
        } else if (Objects.equals(requestTag, "UPDATE_NOTIFICATIONS_DETAIL")) {
            Collection<MessageDetail> selectedItems = this.fragment.selectedItems;
            // If the selection was emptied since the failure, an error alert is shown instead of
            // sending an empty id array.
            if (selectedItems == null || selectedItems.isEmpty()) {
                String text = this.fragment.getMlString(R.string.ML_notifications_ErrMsg_Messages);
                FragmentActivity activity = this.fragment.requireActivity();
                ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, text, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            } else {
                JSONArray array = new JSONArray();
                for (MessageDetail messageDetail : this.fragment.selectedItems) {
                    array.put(messageDetail.messageId);
                }
                this.fragment.showProgress();
                // `pendingAction` is set to "save" before the request is sent. The request itself
                // is sent with false for every selected id.
                this.fragment.pendingAction = "save";
                this.fragment.viewModel.saveMessages(array, false);
            }
        }
    }
}
