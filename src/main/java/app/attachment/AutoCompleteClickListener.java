/*
 * Handles a pick from a location suggestion list: it writes the chosen item's name into the edited
 * text, stores the item's raw JSON as the form field's response, notifies the response listener,
 * then publishes event 8. The dropdown builder's ignoreChanges flag is held true across these
 * steps and cleared at the end.
 */
package app.attachment;

import android.text.Editable;
import android.util.Log;

import app.form.model.SmartFormField;
import app.form.model.StateLocation;
import app.util.UiUtilsKt;
import autocomplete.AutoFillListener;
import autocomplete.DropdownBuilder;
import com.pelnelio.scm.application.GlobalAccess;
import events.AnalyticsTracker;
import org.json.JSONObject;

public final class AutoCompleteClickListener implements AutoFillListener {
    public final wk.s_2<DropdownBuilder<StateLocation>> autoCompleteRef;
    public final SmartFormField formField;
    public final ResponseChangeListener changeHandler;

    public AutoCompleteClickListener(wk.s_2<DropdownBuilder<StateLocation>> autoCompleteRef, SmartFormField formField, ResponseChangeListener listener) {
        this.autoCompleteRef = autoCompleteRef;
        this.formField = formField;
        this.changeHandler = listener;
    }

    @Override
    public void onPopupVisibility(boolean isShown) {
    }

    @Override
    public boolean onItemClick(Editable editable, Object selected) {
        StateLocation item = (StateLocation) selected;
        if (GlobalAccess.instance.loggingEnabled) {
            Log.e("AutoComplete", "item clicked");
        }
        // The dropdown builder may be absent, so each access is null-checked; the flag is raised
        // before the text is cleared so the whole replacement happens under it.
        DropdownBuilder<StateLocation> autoComplete = this.autoCompleteRef.p;
        if (autoComplete != null) {
            autoComplete.ignoreChanges = true;
        }
        editable.clear();
        editable.append(UiUtilsKt.nullToEmpty(item.getName()));

        JSONObject jObj = item.rawJson;
        // An item without raw JSON stores an empty string rather than null, keyed by the field's
        // collectionId as text.
        String nullToEmpty = UiUtilsKt.nullToEmpty(jObj != null ? jObj.toString() : null);
        this.formField.setResponse(String.valueOf(this.formField.collectionId), nullToEmpty);
        ResponseChangeListener responseChangeListener = this.changeHandler;
        SmartFormField formField2 = this.formField;
        responseChangeListener.onResponseChanged(formField2, formField2.controlId);

        // Event 8 tells the open suggestion lists to clear themselves
        AnalyticsTracker.publish(8);

        DropdownBuilder<StateLocation> autoComplete2 = this.autoCompleteRef.p;
        if (autoComplete2 != null) {
            autoComplete2.ignoreChanges = false;
            return true;
        }
        return true;
    }
}
