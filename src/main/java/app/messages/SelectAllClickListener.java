/*
 * Click handler for the messaging list selection bar, switched on `kind`. Kind 0 toggles
 * select-all across every loaded message. Every other kind starts the delete flow, asking for
 * confirmation when something is selected or showing a snackbar when nothing is.
 */
package app.messages;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SnackbarHelper;
import com.pelnelio.ugi.R;
import message.MessageDetail;

import java.util.Collection;

public final class SelectAllClickListener implements View.OnClickListener {
    public final int kind;
    public final MessagingFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MessagingFragment fragment = this.fragment;
                // Selects every message, or clears the selection when all are already selected
                boolean selectAll = fragment.selectedItems.size() != fragment.allMessages.size();
                // Cleared first so the list is rebuilt in `allMessages` order without duplicates.
                fragment.selectedItems.clear();
                for (MessageDetail message : fragment.allMessages) {
                    // Each message's flag is set to match, so the adapter and `selectedItems`
                    // agree after the full redraw.
                    message.isSelected = selectAll;
                    if (selectAll) {
                        fragment.selectedItems.add(message);
                    }
                }
                RecyclerView recyclerView = (RecyclerView) fragment.getCachedView(R.id.rcvMessages);
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                fragment.applyToolbar();
                fragment.updateActionBar();
                return;
            }
        }
        MessagingFragment fragment = this.fragment;
        Collection<MessageDetail> selectedItems = fragment.selectedItems;
        if (selectedItems == null || selectedItems.isEmpty()) {
            // The count here is always 0, so the snackbar shows "0 " followed by the trash-move
            // label.
            String text = fragment.selectedItems.size() + " " + fragment.getMlString(R.string.ML_Message_Trash_Move);
            FragmentActivity activity = fragment.requireActivity();
            SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, text, -1, null, null, null, null, 0, 248);
        } else {
            fragment.showDeleteConfirmation();
        }
    }

    public SelectAllClickListener(MessagingFragment messagingFragment, int kind) {
        this.kind = kind;
        this.fragment = messagingFragment;
    }
}
