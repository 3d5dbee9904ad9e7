// Stand-in for com.otaliastudios:autocomplete 1.1.0 (not served on Maven Central): only the members the app calls.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

/** Builds the popup's content for a query and reports clicks on its items. */
public abstract class AutocompletePresenter<T> {
    private final Context context;
    private ClickProvider<T> clickProvider;

    public AutocompletePresenter(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    /** The popup's content view, created once. */
    protected abstract ViewGroup getView();

    protected abstract void onQuery(CharSequence query);

    protected void onViewShown() {
    }

    protected void onViewHidden() {
    }

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    protected final void dispatchClick(T item) {
        if (clickProvider != null) {
            clickProvider.click(item);
        }
    }

    final void registerClickProvider(ClickProvider<T> provider) {
        this.clickProvider = provider;
    }

    interface ClickProvider<T> {
        void click(T item);
    }

    /** The popup's size: ViewGroup.LayoutParams values (MATCH_PARENT, WRAP_CONTENT) or pixels. */
    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;
    }
}
