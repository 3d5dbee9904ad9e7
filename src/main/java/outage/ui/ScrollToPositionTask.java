/*
 * Runnable posted by ScrollPostingCallback that scrolls the fragment's address list to the stored
 * position.
 */
package outage.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

public final class ScrollToPositionTask implements Runnable {
    public final ChooseAddressFragment fragment;
    public final int position;

    public ScrollToPositionTask(ChooseAddressFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView list = (RecyclerView) this.fragment.findCachedView(R.id.rcvAddressList);
        // findCachedView gives null once no view is cached or attached, and then the scroll is
        // skipped.
        if (list != null) {
            list.scrollToPosition(this.position);
        }
    }
}
