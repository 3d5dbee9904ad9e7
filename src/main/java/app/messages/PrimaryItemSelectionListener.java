/*
 * Single-choice handler for the filter's period list: the chosen option replaces any earlier one
 * in `selectedPeriods`, then the whole period list is redrawn.
 */
package app.messages;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

public final class PrimaryItemSelectionListener implements OptionSelectListener {
    public final MessageFilterFragment host;

    public PrimaryItemSelectionListener(MessageFilterFragment messageFilterFragment) {
        this.host = messageFilterFragment;
    }

    @Override
    public void onOptionSelected(OptionBase option) {
        this.host.selectedPeriods.clear();
        this.host.selectedPeriods.add(option);
        RecyclerView.Adapter adapter = this.host.periodAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
