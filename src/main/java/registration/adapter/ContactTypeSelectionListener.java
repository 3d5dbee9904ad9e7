/*
 * Handles the choice of a contact type for a phone row. It stores the picked KeyValue on the row's
 * ContactInfo and writes its key into that info's JSON under "contactType". It then saves the JSON
 * text as the field's response under its fieldCode and asks the row data to rebind the contact
 * type through the input field builder.
 */
package registration.adapter;

import app.model2.ContactInfo;
import app.model2.KeyValue;
import app.model2.RegistrationField;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

public final class ContactTypeSelectionListener implements OptionSelectListener {
    public final PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData provider;
    public final InputFieldBuilder callback;

    public ContactTypeSelectionListener(PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData provider, InputFieldBuilder callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        ContactInfo itemData = this.provider.getItemData();
        // The cast throws ClassCastException if the selected option is not a KeyValue.
        KeyValue keyValue = itemData.keyValue = (KeyValue) item;
        itemData.putSafely(itemData.json, "contactType", keyValue.key);
        RegistrationField field = provider.getData();
        field.saveResponse(field.fieldCode, String.valueOf(itemData.json));
        provider.bindContactType(callback);
    }
}
