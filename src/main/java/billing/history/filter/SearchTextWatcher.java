/*
 * Watches a text field of the filter dialog. On each change that passes its check, it re-enables
 * and empties the end date field. Only onTextChanged acts; the other two callbacks do nothing.
 */
package billing.history.filter;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;

import app.textfield.InputFieldBuilder;

import app.util.UiUtilsKt;

public final class SearchTextWatcher implements TextWatcher {
    public final BillingHistoryFilterDialog fragment;

    public SearchTextWatcher(BillingHistoryFilterDialog dialog) {
        this.fragment = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String newText;
        // A null sequence is treated as empty text.
        if (charSequence == null || (newText = charSequence.toString()) == null) {
            newText = "";
        }
        final boolean isNotBlank = UiUtilsKt.isNotBlank(newText);
        // The single | evaluates both sides. The field resets when UiUtilsKt.isNotBlank accepts
        // the text or when the text equals selectedDateText ignoring case; text that matches
        // neither leaves the end field alone.
        final boolean isText = StringsKt.equals(newText, this.fragment.selectedDateText, true) | isNotBlank;
        if(isText) {
            // Reset the end date whenever the start date text changes
            InputFieldBuilder inputFieldBuilder = this.fragment.toDatePicker;
            if(inputFieldBuilder != null) {
                inputFieldBuilder.inputLayout.setEnabled(true);
            }

            InputFieldBuilder inputFieldBuilder2 = this.fragment.toDatePicker;
            if(inputFieldBuilder2 != null) {
                inputFieldBuilder2.setText("");
            }
        }
    }
}
