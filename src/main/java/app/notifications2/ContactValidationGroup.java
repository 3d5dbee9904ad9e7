/*
 * Validates one contact value entered for a notification channel and hands its rules to the
 * FormValidator base through getRules. The type picks the rule set: 1 gets NotBlankValidator and
 * EmailFormatRule, 2 to 4 share the phone-number rules, and any other type gets none. getRules
 * rebuilds the validators on every call and puts them all under a single FieldValidation labelled
 * with title.
 */
package app.notifications2;

import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.CommonUtils;

import kotlin.collections.CollectionsKt;

import app.validation.NotBlankValidator;
import app.validation.PhoneValidator;
import app.validation.CodeValidator;
import app.validation.MaskedLengthValidator;
import app.validation2.EmailFormatRule;
import password.validation.FieldValidation;
import picker.FieldValidator;
import app.profile.FormValidator;

public final class ContactValidationGroup extends FormValidator {
    /**
     * Chooses the rule set in buildValidators and cannot change after construction.
     */
    public final int type;
    public String value;
    public String title;
    /** Checked on the row's next bind (PreferenceItemAdapter); editing the row clears it. */
    public boolean needsValidation;

    /**
     * The boolean is ignored, and needsValidation starts false.
     */
    public ContactValidationGroup(int type, String value, String title, boolean unused) {
        this.type = type;
        this.value = value;
        this.title = title;
    }

    /**
     * The defaultsMask bit with value 2 replaces value with "", and the bit with value 4 replaces
     * title with "". For example, 6 clears both and 0 keeps both. The two booleans are ignored.
     */
    public ContactValidationGroup(int type, String value, String title, boolean unused, boolean unused2, int defaultsMask) {
        this(type,
                (defaultsMask & 2) != 0 ? "" : value,
                (defaultsMask & 4) != 0 ? "" : title,
                false);
    }

    @Override
    public List<FieldValidation> getRules() {
        ArrayList<FieldValidation> list = new ArrayList<>(0);
        // All rules go into one FieldValidation, so the returned list always has exactly one
        // element, even when buildValidators returns nothing.
        FieldValidation v = new FieldValidation(this.title);
        ArrayList<FieldValidator> rules = buildValidators();
        Iterator<FieldValidator> it = rules.iterator();
        while (it.hasNext()) {
            v.addBaseRule(it.next());
        }
        list.add(v);
        return list;
    }

    public final ArrayList<FieldValidator> buildValidators() {
        if (this.type == 1) {
            ArrayList<FieldValidator> rules = CollectionsKt.arrayListOf(new FieldValidator[]{
                    new NotBlankValidator(ResourceStrings.getString(R.string.ML_GuestUser_Error_Email), true),
                    new EmailFormatRule(ResourceStrings.getString(R.string.ML_VALID_EMAIL_ADDRESS), false, 2)});
            return rules;
        } else if (this.type == 2 || this.type == 3 || this.type == 4) {
            CommonUtils.Helper helper = CommonUtils.HELPER;
            ArrayList<FieldValidator> rules = CollectionsKt.arrayListOf(new FieldValidator[]{
                    new NotBlankValidator(helper.getString2(R.string.ML_EmptyPrimaryContactNumber), true),
                    new PhoneValidator(helper.getString2(R.string.ML_InvalidPrimaryContactNumber), false, 2),
                    new CodeValidator(helper.getString2(R.string.ML_InvalidPrimaryContactNumber), false, 2, 0),
                    new MaskedLengthValidator(
                            helper.getPhoneMinLength(),
                            helper.getPhoneMaxLength(),
                            helper.getString2(R.string.ML_InvalidPrimaryContactNumber),
                            "(###) ###-####",
                            false,
                            false,
                            48)});
            return rules;
        } else {
            // Any other type returns an empty list, which leaves the FieldValidation with no
            // rules.
            return new ArrayList<>();
        }
    }
}
