/*
 * Toolbar click handler for the messaging list, switched on `kind`. Kind 0 submits the save action
 * for the current selection, or shows a snackbar when nothing is selected. Every other kind opens
 * the filter module with the current inbox filter and registers the fragment as the filter
 * screen's static listener.
 */
package app.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.ModuleNavigator;
import app.util.SnackbarHelper;
import com.pelnelio.ugi.R;
import message.MessageCategoryList;
import message.MessageDetail;

import java.util.Collection;

public final class MessageToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final MessagingFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MessagingFragment fragment = this.fragment;
                Collection<MessageDetail> selectedItems = fragment.selectedItems;
                if (selectedItems == null || selectedItems.isEmpty()) {
                    // On an empty selection the count is 0, so the snackbar reads "0 " plus the
                    // label; duration -1 is passed through to SnackbarHelper.
                    String text = fragment.selectedItems.size() + " " + fragment.getMlString(R.string.ML_Message_Added);
                    FragmentActivity activity = fragment.requireActivity();
                    SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, text, -1, null, null, null, null, 0, 248);
                } else {
                    fragment.submitSaveAction();
                }
                return;
            }
        }
        MessagingFragment fragment = this.fragment;
        MessageCategoryList filter = fragment.inboxData;
        Bundle bundle = new Bundle();
        if (filter != null) {
            // The filter key is left out entirely when there is no inbox data.
            bundle.putParcelable("com.pelnelio.scm.FILTER", filter);
        }
        // The static listener is assigned before the module starts, so the filter screen can
        // report back to this fragment. A later call replaces it.
        MessageFilterFragment.listener = fragment;
        Context context = fragment.requireContext();
        ModuleNavigator.instance.startModule(context, "MESSAGE_FILTER", bundle);
    }

    public MessageToolbarClickListener(MessagingFragment messagingFragment, int kind) {
        this.kind = kind;
        this.fragment = messagingFragment;
    }
}
