/*
 * Turns a yes/no radio row into a stored answer: the listener reads the SmartFormField kept in the
 * group's tag and replaces all of that field's responses with one "1" or "0" entry.
 */
package app.form.listener;

import app.form.model.SmartFormField;

import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;

/**
 * The smart form's yes/no row listener (YesNoRadioCell): the group's tag is the row's field, whose
 * response (keyed by its collection id, as SmartFormField keys control 7's default) becomes "1" when
 * rbYes is checked and "0" for any other id. In the first commit this is
 * app.dispatch.MultiModeCallback.onCheckedChanged; the rest of that class is Firebase internals and
 * stays out of the build.
 */
public final class RadioCheckedListeners {
    private RadioCheckedListeners() {
    }

    public static final FlexBoxRadioGroup.OnCheckedChangeListener YES_NO = (group, checkedId) -> {
        boolean yesSelected = checkedId != R.id.rbNo && checkedId == R.id.rbYes;
        // The tag must already hold the row's SmartFormField. A null tag fails on the call below,
        // and any other type fails this cast.
        SmartFormField field = (SmartFormField) group.getTag();
        field.setResponse(String.valueOf(field.collectionId), yesSelected ? "1" : "0");
    };
}
