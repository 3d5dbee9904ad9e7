// Stand-in for com.otaliastudios:autocomplete 1.1.0 (not served on Maven Central): only the members the app calls.
package com.otaliastudios.autocomplete;

import android.text.Editable;

/** Told of a click on a popup item (true dismisses the popup) and of the popup showing or hiding. */
public interface AutocompleteCallback<T> {
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
