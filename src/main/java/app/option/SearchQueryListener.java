/*
 * Filters the settings dialog's option list on every text change by passing the query to the
 * adapter's Filter; a submit is consumed and does nothing more.
 */
package app.option;

import androidx.appcompat.widget.SearchView;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SettingsDialog fragment;

    public SearchQueryListener(SettingsDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        // itemAdapter is read on each change, so it must be set before typing starts.
        OptionItemAdapter optionItemAdapter = fragment.itemAdapter;
        optionItemAdapter.getFilter().filter(str);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return true;
    }
}
