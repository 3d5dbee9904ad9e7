/*
 * Filters the owner dialog's option list by search text. A submitted query goes to the adapter's
 * filter, while typed changes are accepted without filtering.
 */
package app.billing3;

import androidx.appcompat.widget.SearchView;

import app.ui.options.OptionItemAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final DirectDebitTermsDialog owner;

    public SearchQueryListener(DirectDebitTermsDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        OptionItemAdapter optionItemAdapter =owner.itemAdapter;
        // itemAdapter must be set before a query is submitted. Otherwise the
        // uninitialized-property exception is thrown.
        if (optionItemAdapter == null){
            Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
            throw null;
         } else {
            optionItemAdapter.getFilter().filter(text);
            return true;
         }
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks each text change as handled, so no default action runs and the list
        // is filtered only on submit.
        return true;
    }
}
