/*
 * Handles the message list's selection-mode buttons, with kind chosen at construction. Kind 0
 * leaves selection mode and kind 1 saves the selection. Any other kind passes the selected
 * messages' ids to the view model for removal. Every path reads or drives state held on
 * MessagingFragment: its selected items, the current folder, pendingAction and the view model.
 */
package app.messages;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.SnackbarHelper;
import com.pelnelio.ugi.R;
import message.MessageDetail;
import modules.ModuleEntry;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;

public final class MessageSelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final MessagingFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.fragment.resetSelectionMode();
                return;
            }
            case 1: {
                MessagingFragment fragment = this.fragment;
                Collection<MessageDetail> selectedItems = fragment.selectedItems;
                if (selectedItems == null || selectedItems.isEmpty()) {
                    // With nothing selected no save is sent; a snackbar reports the selected count
                    // instead.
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
        // Only the message ids go to the view model, in the collection's iteration order; three
        // selected messages give a three-element array.
        JSONArray array = new JSONArray();
        Iterator<MessageDetail> iterator = fragment.selectedItems.iterator();
        while (iterator.hasNext()) {
            array.put(iterator.next().messageId);
        }
        ModuleEntry selectedNotificationType = fragment.selectedNotificationType;
        // Messages already in the trash are deleted, others are moved to the trash
        if (selectedNotificationType.moduleId.equals("MESSAGE_TRASH")) {
            // pendingAction is recorded and progress shown before the request starts, so both are
            // already in place whatever the view model reports back.
            fragment.pendingAction = "delete";
            fragment.showProgress();
            fragment.viewModel.deleteMessages(array);
        } else {
            fragment.pendingAction = "trash";
            fragment.showProgress();
            fragment.viewModel.trashMessages(array, true);
        }
    }

    public MessageSelectionClickListener(MessagingFragment messagingFragment, int kind) {
        this.kind = kind;
        this.fragment = messagingFragment;
    }
}
