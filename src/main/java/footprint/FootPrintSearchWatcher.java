/*
 * Text watcher for the footprint search field that acts only when the text becomes blank,
 * restoring what the child fragments display from the fragment's filteredLocations.
 */
package footprint;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Collection;

import app.util.UiUtilsKt;

public final class FootPrintSearchWatcher implements TextWatcher {

    public final FootPrintFragment fragment;

    public FootPrintSearchWatcher(FootPrintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    /**
     * Non-blank text returns at once, so typing never triggers a search; null text is treated as
     * an empty string.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String input = "";

        if (charSequence != null) {
            input = charSequence.toString();
        }

        boolean isBlank = UiUtilsKt.isBlank(input);

        if (!isBlank) {
            return;
        }

        Collection filteredLocations = fragment.filteredLocations;
        boolean isEmpty = (filteredLocations == null) || filteredLocations.isEmpty();

        // With no filter results, each existing child fragment shows all its data; otherwise both
        // show the filtered locations. Either fragment is skipped if it has not been created yet.
        if (isEmpty) {
            FootPrintMapFragment mapFragment = fragment.mapFragment;
            if (mapFragment != null) {
                mapFragment.showAllLocations();
            }

            FootPrintListFragment listFragment = fragment.listFragment;
            if (listFragment != null) {
                listFragment.updateRecyclerView();
            }
        } else {
            FootPrintMapFragment mapFragment_2 = fragment.mapFragment;
            if (mapFragment_2 != null) {
                mapFragment_2.showSearchedLocations(fragment.filteredLocations);
            }

            FootPrintListFragment listFragment_2 = fragment.listFragment;
            if (listFragment_2 != null) {
                listFragment_2.showLocations(fragment.filteredLocations);
            }
        }
    }
}
