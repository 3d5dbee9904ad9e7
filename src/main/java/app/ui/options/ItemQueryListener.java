/*
 * Applies the search text to the picker's adapter filter only when the query is submitted. Edits
 * made while typing are accepted and ignored.
 */
package app.ui.options;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemQueryListener implements SearchView.OnQueryTextListener {
    public final ItemSelectionDialogFragment owner;

    public ItemQueryListener(ItemSelectionDialogFragment owner) {
        this.owner = owner;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String query) {
        // Returning true means text changes never reach the filter.
        return true;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        ItemSelectionDialogFragment itemSelectionDialogFragment = this.owner;
        OptionItemAdapter optionItemAdapter = itemSelectionDialogFragment.itemAdapter;
        if (optionItemAdapter != null) {
            optionItemAdapter.filter.filter(query);
            return true;
        }
        // itemAdapter is still unset here, so the submit throws instead of filtering.
        Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
        throw null;
    }
}
