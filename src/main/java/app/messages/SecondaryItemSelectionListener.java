/*
 * Single-choice handler for the filter's topic list: the chosen option replaces any earlier one in
 * `selectedTopicItems`, then the whole topic list is redrawn.
 */
package app.messages;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

public final class SecondaryItemSelectionListener implements OptionSelectListener {
    public final MessageFilterFragment host;

    public SecondaryItemSelectionListener(MessageFilterFragment messageFilterFragment) {
        this.host = messageFilterFragment;
    }

    @Override
    public void onOptionSelected(OptionBase optionBase) {
        this.host.selectedTopicItems.clear();
        this.host.selectedTopicItems.add(optionBase);
        RecyclerView.Adapter adapter = this.host.topicAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
