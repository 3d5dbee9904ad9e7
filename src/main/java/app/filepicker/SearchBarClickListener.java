/*
 * Reverses SearchIconClickListener's swap over the same input and the same two rows, emptying the
 * input first so the next opening starts blank. The keyboard is hidden through the input's window
 * token, which works even after focus has left the field. If getSystemService returns no
 * InputMethodManager, only that step is skipped and the rows still swap.
 */
package app.filepicker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

/** Toolbar search bar's close action: clears the input, hides the keyboard and shows the toolbar row again. */
public final class SearchBarClickListener implements View.OnClickListener {
    public final AutoCompleteTextView input;
    public final Context context;
    public final View layoutToolBar;
    public final View layoutSearch;

    public SearchBarClickListener(AutoCompleteTextView input, Context context, View layoutToolBar, View layoutSearch) {
        this.input = input;
        this.context = context;
        this.layoutToolBar = layoutToolBar;
        this.layoutSearch = layoutSearch;
    }

    @Override
    public void onClick(View view) {
        input.setText("");
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        layoutSearch.setVisibility(View.GONE);
        layoutToolBar.setVisibility(View.VISIBLE);
    }
}
