/*
 * Observes the message detail screen's LiveData, with the case chosen by actionId. Action 0
 * receives the thread's messages and refreshes the star and trash state, the toolbar and the list.
 * Any other id receives a failed TransactionResponse and picks a reaction by errorCode. For 102 or
 * 103, a Retry snackbar reissues the request by its tag. For 105, a no-connection dialog appears.
 * For 401, a session-expired dialog appears. Any other code opens a failure summary sheet showing
 * the response's message. Both cases hide the loader first, so it is dismissed whatever arrives.
 */
package app.messages;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;

import app.network.TransactionResponse;
import listener.FailureDialogListener;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import message.ThreadMessage;
import resources.ResourceStrings;

public final class MessageListObserver implements Observer {
    public final int actionId;
    public final MessageDetailFragment owner;

    public MessageListObserver(MessageDetailFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.actionId) {
            case 0: {
                MessageDetailFragment fragment = this.owner;
                List list = (List) obj;
                fragment.hideLoader();
                // The first message's saved and trashed flags stand for the whole thread. An empty
                // list leaves isStarred and isInTrash unchanged but still empties the list below.
                if (!list.isEmpty()) {
                    fragment.isStarred = ((ThreadMessage) list.get(0)).isSaved;
                    fragment.isInTrash = ((ThreadMessage) list.get(0)).isTrashed;
                    fragment.applyToolbar();
                }
                // The fragment's list is refilled in place rather than replaced, so the adapter is
                // told the whole data set changed.
                fragment.threadMessages.clear();
                fragment.threadMessages.addAll(list);
                RecyclerView.Adapter adapter = fragment.threadAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                MessageDetailFragment fragment = this.owner;
                TransactionResponse response = (TransactionResponse) obj;
                fragment.hideLoader();
                int errorCode = response.errorCode;
                // Example: errorCode 500 passes all three checks and reaches the failure sheet;
                // 103 goes straight to the snackbar branch.
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        if (errorCode != 401) {
                            String actionLabel = ResourceStrings.get(R.string.ML_Common_Done);
                            GlobalAccess.getAppContext().getString(R.string.scm_check);
                            ArrayList<ReviewItem> items = new ArrayList<>();
                            String statusIcon = ResourceStrings.get(R.string.scm_failure);
                            // The failure colour, icon and label, with the response's message,
                            // fill the same bundle keys that ReviewSubmitCallback uses for its
                            // success sheet.
                            int color = fragment.requireContext().getColor(R.color.scm_failure_color);
                            String statusLabel = ResourceStrings.get(R.string.ML_FAILURE);
                            String transactionMessage = response.message;
                            Bundle bundle = new Bundle();
                            bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                            bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusIcon);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                            bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                            bundle.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
                            bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                            bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                            bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                            bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                            // The review item list is empty, so the sheet shows only the status
                            // and message.
                            bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(items));
                            AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle,
                                    new FailureDialogListener(), null);
                        } else {
                            ScmAlertDialog.Companion dialog = ScmAlertDialog.Companion;
                            FragmentActivity activity = fragment.requireActivity();
                            dialog.showSessionExpired(activity);
                        }
                    } else {
                        // NotificationOpenCallback receives the failed response.
                        fragment.showNoConnectionDialog(new NotificationOpenCallback(fragment, response));
                    }
                } else {
                    String tag = response.requestTag;
                    // getActivity rather than requireActivity is used here, so a detached fragment
                    // skips the snackbar instead of throwing.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion.showSnackbar$default(SnackbarHelper.Companion, activity, response.message, -2,
                                fragment.getMlString(R.string.ML_Retry), new MessageActionClickListener(fragment, tag, 0),
                                null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}
