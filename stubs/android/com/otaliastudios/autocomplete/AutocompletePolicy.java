// Stand-in for com.otaliastudios:autocomplete 1.1.0 (not served on Maven Central): only the members the app calls.
package com.otaliastudios.autocomplete;

import android.text.Spannable;

/** Decides from the text when the popup shows and hides, and which query the presenter gets. */
public interface AutocompletePolicy {
    boolean shouldShowPopup(Spannable text, int cursorPos);

    boolean shouldDismissPopup(Spannable text, int cursorPos);

    CharSequence getQuery(Spannable text);

    void onDismiss(Spannable text);
}
