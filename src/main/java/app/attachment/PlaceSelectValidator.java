/*
 * Validates a place choice by checking the first chosen item against the localized place-select
 * label.
 */
package app.attachment;

import com.pelnelio.ugi.R;

import app.form.model.ChoiceItem;
import app.util.UiUtilsKt;
import picker.FieldValidator;

import java.util.ArrayList;

public final class PlaceSelectValidator extends FieldValidator {
    public final ArrayList<ChoiceItem> items;

    public PlaceSelectValidator(ArrayList<ChoiceItem> arrayList, String str) {
        super(str);
        this.items = arrayList;
    }

    // fails while the first chosen item is still the "select a place" placeholder
    @Override
    public boolean validate(String str) {
        // The argument is ignored, and the outcome depends only on the items given at
        // construction. Matching ignores case, and a null or empty item list compares an empty
        // name against the label.
        String placeSelectLabel = resources.ResourceStrings.getString(R.string.ML_SERVICE_Place_Select);
        ArrayList<ChoiceItem> arrayList = this.items;
        ChoiceItem firstItem = arrayList == null ? null : kotlin.collections.CollectionsKt.firstOrNull(arrayList);
        if (kotlin.text.StringsKt.equals(placeSelectLabel, UiUtilsKt.nullToEmpty(firstItem == null ? null : firstItem.displayText), true)) {
            return false;
        }
        return true;
    }
}
