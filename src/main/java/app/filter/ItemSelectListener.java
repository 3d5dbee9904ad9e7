/*
 * Receives the campaign chosen in the option list that SelectionClickListener opens, and records
 * the matching FilterItem on the demand-response dialog.
 */
package app.filter;

import kotlin.text.StringsKt;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

import usage.FilterItem;
import usage.FilterState;

import java.util.Iterator;

/**
 * Stores the campaign whose key equals the chosen option's id; if none matches, the selection is
 * cleared to null.
 */
public final class ItemSelectListener implements OptionSelectListener {

    public final DemandResponseDialogFragment owner;

    public ItemSelectListener(DemandResponseDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        DemandResponseDialogFragment frag = this.owner;
        FilterState state = frag.filterState;
        FilterItem candidate = null;
        // A null state or a null item list leaves candidate null, the same outcome as no match.
        if (state != null && state.items != null) {
            Iterable<FilterItem> items = state.items;
            Iterator<FilterItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                FilterItem f = iterator.next();
                // Comparison is case-sensitive and the first matching key wins; keys are the
                // option ids that SelectionClickListener built.
                if (StringsKt.equals(f.key, item.getOptionId(), false)) {
                    candidate = f;
                    break;
                }
            }
        }
        frag.selectedItem = candidate;
    }
}
