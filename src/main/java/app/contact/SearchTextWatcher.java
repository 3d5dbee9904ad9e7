package app.contact;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.UiUtilsKt;

/**
 * Restores the owner's full FAQ list whenever the search text becomes blank, so clearing the field
 * undoes a filter applied from the search action. Non-blank text changes nothing here.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final FaqFragment owner;

    public SearchTextWatcher(FaqFragment faqFragment) {
        this.owner = faqFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String obj;
        // A null sequence, or one whose toString is null, is handled as an empty string and so
        // counts as blank.
        if (charSequence == null || (obj = charSequence.toString()) == null) {
            obj = "";
        }
        if (UiUtilsKt.isBlank(obj)) {
            FaqFragment faqFragment = this.owner;
            faqFragment.showFaqList(faqFragment.faqItems);
        }
    }
}
