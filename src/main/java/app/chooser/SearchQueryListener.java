/*
 * Forwards every change of the search text to the item adapter's filter, and treats a submit as
 * handled with nothing more to do.
 */
package app.chooser;

import androidx.appcompat.widget.SearchView;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ItemSelectionFragment owner;

    public SearchQueryListener(final ItemSelectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextChange(final String s) {
        OptionItemAdapter itemAdapter = this.owner.itemAdapter;
        if (itemAdapter != null) {
            itemAdapter.itemFilter.filter((CharSequence)s);
            return true;
        }
        // Reached when the fragment's itemAdapter is still null; it throws, so no text may arrive
        // before the adapter is set.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
        throw null;
    }

    @Override
    public boolean onQueryTextSubmit(final String s) {
        return true;
    }
}
