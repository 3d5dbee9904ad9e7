/*
 * Item actions from the messaging list adapter. An attachment action shows a snackbar with the row
 * position. Opening a message marks it read, refreshes its row and opens the detail module with
 * the message JSON. Selecting a message switches the list into selection mode if needed. It then
 * keeps `selectedItems` in step with the item's `isSelected` flag and refreshes the toolbar and
 * action bar.
 */
package app.messages;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.SnackbarHelper;
import com.pelnelio.ugi.R;
import navigation.ModuleNavigator;
import resources.ResourceStrings;
import message.MessageDetail;
import message2.MessageListAdapter;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Objects;

public final class MessageEventListener implements MessageListAdapter.ItemActionListener {
    public final MessagingFragment fragment;

    public MessageEventListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onMessageAction(MessageDetail message, int position) {
        FragmentActivity activity = this.fragment.requireActivity();
        // The text is the localized label followed by a space and the row position; no attachment
        // is opened here.
        SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, ResourceStrings.getLabel(R.string.ML_VIEW_ATTACHMENT_CLICKED) + " " + position, 0, null, null, null, null, 0, 252);
    }

    @Override
    public void onMessageOpened(MessageDetail messageDetail, int position) {
        // The model is marked read before the row is rebuilt, so the new ModuleData shows it as
        // read.
        messageDetail.isRead = true;
        // Replaces the list entry at the same position, so `position` must be valid in `items`,
        // and notifyItemChanged redraws just that row.
        this.fragment.items.set(position, new MessageListAdapter.MessageViewModule.ModuleData(messageDetail));
        RecyclerView recyclerView = (RecyclerView) this.fragment.getCachedView(R.id.rcvMessages);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
        ModuleNavigator commListener = this.fragment.getFragmentCommListener();
        if (commListener != null) {
            Bundle bundle = new Bundle();
            JSONObject json = messageDetail.json;
            // A missing JSON payload is sent as an empty JSON object rather than omitted, so the
            // detail module always receives the key.
            String messageJson = (json == null ? new JSONObject() : json).toString();
            bundle.putString("com.pelnelio.scm_MESSAGE", messageJson);
            // Nothing is opened when the fragment has no communication listener, though the read
            // state is still updated.
            commListener.openModule("MESSAGE_DETAIL", bundle);
        }
    }

    @Override
    public void onMessageSelected(MessageDetail messageDetail, int position) {
        // The first selection switches the list into selection mode
        if (this.fragment.getListState().mode != 2) {
            // Mode 2 is the selection mode. Entering it redraws every row, since all of them
            // change appearance, and refreshes the selection views. Later selections redraw only
            // the touched row.
            this.fragment.getListState().mode = 2;
            RecyclerView recyclerView = (RecyclerView) this.fragment.getCachedView(R.id.rcvMessages);
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            this.fragment.updateSelectionViews();
        } else {
            RecyclerView recyclerView = (RecyclerView) this.fragment.getCachedView(R.id.rcvMessages);
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
        if (messageDetail.isSelected) {
            MessageDetail existing = null;
            // Duplicates are detected by messageId, not by object identity. A second instance of
            // an already selected message is not added.
            for (MessageDetail selected : this.fragment.selectedItems) {
                if (Objects.equals(selected.messageId, messageDetail.messageId)) {
                    existing = selected;
                    break;
                }
            }
            if (existing == null) {
                this.fragment.selectedItems.add(messageDetail);
            }
        } else {
            // Removal goes through the list's remove(Object), so it depends on MessageDetail's
            // equals rather than on messageId.
            this.fragment.selectedItems.remove(messageDetail);
        }
        Iterator<MessageDetail> iterator = this.fragment.selectedItems.iterator();
        while (iterator.hasNext()) {
            boolean saved = iterator.next().isSaved;
        }
        // Action bar and toolbar are refreshed after the selection list is final, so counts
        // reflect this change.
        this.fragment.updateActionBar();
        this.fragment.applyToolbar();
    }
}
