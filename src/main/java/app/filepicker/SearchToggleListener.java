/*
 * Closes the toolbar search: the search field loses focus, the keyboard goes away, and the normal
 * toolbar replaces the search bar. This is the reverse of kind 0 in HintClickListener.
 */
package app.filepicker;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.util.UiUtilsKt;

public final class SearchToggleListener implements View.OnClickListener {

    public final AutoCompleteTextView txtAutoComplete;
    public final Activity activity;
    public final View rlToolbarComponent;
    public final View rlToolbarSearchComponent;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AutoCompleteTextView txtAutoComplete = this.txtAutoComplete;
        Activity activity = this.activity;
        View rlToolbarComponent = this.rlToolbarComponent;
        View rlToolbarSearchComponent = this.rlToolbarSearchComponent;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(txtAutoComplete, "$txtAutoComplete");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rlToolbarComponent, "$rlToolbarComponent");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rlToolbarSearchComponent, "$rlToolbarSearchComponent");
        // Focus is cleared before the keyboard is hidden, and the text typed into the field is
        // left as it is.
        txtAutoComplete.clearFocus();
        UiUtilsKt.hideKeyboard(txtAutoComplete);
        rlToolbarComponent.setVisibility(View.VISIBLE);
        rlToolbarSearchComponent.setVisibility(View.GONE);
    }

    /**
     * The visibility of both views is set outright on each click, so the click always ends with
     * the toolbar shown and the search bar gone, whatever their state was.
     */
    public SearchToggleListener(AutoCompleteTextView autoCompleteTextView, Activity activity, View view, View view2) {
        this.txtAutoComplete = autoCompleteTextView;
        this.activity = activity;
        this.rlToolbarComponent = view;
        this.rlToolbarSearchComponent = view2;
    }
}
