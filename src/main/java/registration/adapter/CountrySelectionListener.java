/*
 * Handles the choice of a country for a phone row. It stores the picked CountryCode on the row's
 * ContactInfo and writes its code into the JSON under "country", then saves the JSON text as the
 * field's response. Finally it shows the option's title in the input field and rebinds the country
 * code.
 */
package registration.adapter;

import app.model2.ContactInfo;
import app.model2.CountryCode;
import app.model2.RegistrationField;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

public final class CountrySelectionListener implements OptionSelectListener {
    public final PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData provider;
    public final InputFieldBuilder callback;

    public CountrySelectionListener(PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData provider, InputFieldBuilder callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        ContactInfo itemData = this.provider.getItemData();
        CountryCode countryCode = itemData.countryCode = (CountryCode) item;
        itemData.putSafely(itemData.json, "country", countryCode.code);
        RegistrationField field = provider.getData();
        // This runs after putSafely, so the saved response already holds the new country.
        field.saveResponse(field.fieldCode, String.valueOf(itemData.json));
        callback.setText(item.getTitle());
        provider.bindCountryCode(callback);
    }
}
