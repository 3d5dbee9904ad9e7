package app.clicks;

import picker.FieldValidator;
import textutil.StringUtils;

/**
 * Validator that rejects a value contained in the fragment's excludedText.
 */
public final class ExcludeFilter extends FieldValidator {
    public final SingleTextFieldDialogFragment fragment;

    public ExcludeFilter(SingleTextFieldDialogFragment singleTextFieldDialogFragment, String str) {
        super(str);
        this.fragment = singleTextFieldDialogFragment;
    }

    @Override
    public boolean validate(String valueToValidate) {
        return !StringUtils.contains(this.fragment.excludedText, valueToValidate, false);
    }
}
