/*
 * Runs the picker's item adapter filter with the query when the search is submitted.
 */
package app.ui.options;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same submit-only filtering as ItemQueryListener, bound to the option picker (FormDialog's dialog).
 */
public final class FilterQueryListener implements SearchView.OnQueryTextListener {
    public final ItemSelectionDialogFragment owner;

    public FilterQueryListener(ItemSelectionDialogFragment owner) {
        this.owner = owner;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextChange(String query) {
        // Returns true without filtering, so typing alone leaves the list unchanged until the user
        // submits.
        return true;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public boolean onQueryTextSubmit(String query) {
        ItemSelectionDialogFragment formDialog = this.owner;
        OptionItemAdapter optionItemAdapter = formDialog.itemAdapter;
        if (optionItemAdapter != null) {
            optionItemAdapter.filter.filter(query);
            return true;
        }
        // itemAdapter has not been assigned yet, so a submit at this point throws.
        Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
        throw null;
    }
}
