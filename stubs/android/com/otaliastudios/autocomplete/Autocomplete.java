// Stand-in for com.otaliastudios:autocomplete 1.1.0 (not served on Maven Central): only the members the app calls.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Autocomplete behaviour for an EditText: as the text changes the policy decides whether the
 * popup shows; the presenter fills it for the policy's query; a click on an item goes to the
 * callback, whose true answer closes the popup.
 */
public final class Autocomplete<T> implements TextWatcher {
    private final EditText source;
    private final AutocompletePolicy policy;
    private final AutocompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private boolean block;

    private Autocomplete(Builder<T> b) {
        source = b.source;
        policy = b.policy != null ? b.policy : new SimplePolicy();
        presenter = b.presenter;
        callback = b.callback;
        popup = new PopupWindow(source.getContext());
        popup.setBackgroundDrawable(b.background);
        popup.setElevation(b.elevation);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            policy.onDismiss(source.getText());
            presenter.onViewHidden();
            if (callback != null) {
                callback.onPopupVisibilityChanged(false);
            }
        });
        presenter.registerClickProvider(item -> {
            block = true;
            boolean dismiss = callback == null || callback.onPopupItemClicked(source.getText(), item);
            block = false;
            if (dismiss) {
                dismissPopup();
            }
        });
        source.addTextChangedListener(this);
    }

    public static <T> Builder<T> on(EditText anchor) {
        return new Builder<>(anchor);
    }

    public void showPopup(CharSequence query) {
        if (!popup.isShowing()) {
            AutocompletePresenter.PopupDimensions d = presenter.getPopupDimensions();
            popup.setContentView(presenter.getView());
            // The presenter's maxWidth and maxHeight are ignored here, while the library caps the
            // popup at them.
            popup.setWidth(d.width == android.view.ViewGroup.LayoutParams.MATCH_PARENT ? source.getWidth() : d.width);
            popup.setHeight(d.height);
            popup.showAsDropDown(source);
            presenter.onViewShown();
            if (callback != null) {
                callback.onPopupVisibilityChanged(true);
            }
        }
        presenter.onQuery(query);
    }

    public void dismissPopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (block) {
            return;
        }
        int cursor = source.getSelectionEnd();
        if (popup.isShowing() && policy.shouldDismissPopup(s, cursor)) {
            dismissPopup();
        } else if (policy.shouldShowPopup(s, cursor)) {
            showPopup(policy.getQuery(s));
        }
    }

    public static final class Builder<T> {
        private final EditText source;
        private AutocompletePolicy policy;
        private AutocompletePresenter<T> presenter;
        private AutocompleteCallback<T> callback;
        private Drawable background;
        private float elevation = 6f;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Autocomplete<T> build() {
            if (source == null) {
                throw new RuntimeException("Autocomplete needs a source!");
            }
            if (presenter == null) {
                throw new RuntimeException("Autocomplete needs a presenter!");
            }
            return new Autocomplete<>(this);
        }
    }

    /** The default policy: the popup shows while there is text, the whole text being the query. */
    public static class SimplePolicy implements AutocompletePolicy {
        @Override
        public boolean shouldShowPopup(Spannable text, int cursorPos) {
            return text.length() > 0;
        }

        @Override
        public boolean shouldDismissPopup(Spannable text, int cursorPos) {
            return text.length() == 0;
        }

        @Override
        public CharSequence getQuery(Spannable text) {
            return text;
        }

        @Override
        public void onDismiss(Spannable text) {
        }
    }
}
