/*
 * Filters the list of an ItemSelectionFragment as the search text changes, passing each new text
 * to the adapter's Filter.
 */
package app.legal;

import androidx.appcompat.widget.SearchView;

import app.ui.options.OptionItemAdapter;

public final class SearchQueryListener implements SearchView.OnQueryTextListener
{
    public final ItemSelectionFragment fragment;

    public SearchQueryListener(ItemSelectionFragment itemSelectionFragment)
    {
        this.fragment = itemSelectionFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        // Submitting adds nothing, since typing has already filtered the list; returning true
        // marks the event as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        OptionItemAdapter itemAdapter = fragment.itemAdapter;
        itemAdapter.getFilter().filter(newText);
        return true;
    }
}
