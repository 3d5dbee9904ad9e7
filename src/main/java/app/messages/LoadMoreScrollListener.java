/*
 * Scroll listener that triggers pagination on the messaging list.
 */
package app.messages;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener
extends RecyclerView.OnScrollListener {
    public final MessagingFragment fragment;

    public LoadMoreScrollListener(MessagingFragment messagingFragment) {
        this.fragment = messagingFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Loads the next page only when four conditions hold: no reload is pending; the last fully
        // visible row is the last loaded message; and `pageCursor` is above the loaded count.
        // Example: 20 messages loaded, cursor 45, last visible row 19, so loadMessages() runs.
        // With a cursor of 20 nothing happens. Other layout managers never trigger it.
        if (layoutManager instanceof LinearLayoutManager && !this.fragment.shouldReload && ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == this.fragment.allMessages.size() - 1 && this.fragment.pageCursor > this.fragment.allMessages.size()) {
            this.fragment.loadMessages();
        }
    }
}
