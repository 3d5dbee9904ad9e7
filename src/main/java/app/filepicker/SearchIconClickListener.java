/*
 * Turns on the toolbar's search mode over the same input and rows that SearchBarClickListener
 * later restores. Visibility flips first, and then the input takes focus, because showSoftInput
 * acts on the focused view.
 */
package app.filepicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

/** Toolbar search icon: swaps the toolbar row for the search row and opens the keyboard on the input. */
public final class SearchIconClickListener implements View.OnClickListener {
    public final AutoCompleteTextView input;
    public final Context context;
    public final View layoutToolBar;
    public final View layoutSearch;
    public final int kind;

    public SearchIconClickListener(AutoCompleteTextView input, Context context, View layoutToolBar, View layoutSearch, int kind) {
        this.input = input;
        this.context = context;
        this.layoutToolBar = layoutToolBar;
        this.layoutSearch = layoutSearch;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        layoutToolBar.setVisibility(View.GONE);
        layoutSearch.setVisibility(View.VISIBLE);
        input.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user; a null
            // InputMethodManager skips only the keyboard, and the rows stay swapped.
            manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
