/*
 * Applies one pick from the contact-type options. It holds the row's data and the row's builder,
 * both fixed at construction. On selection it writes the option into the field and shows the
 * option's title in the row.
 */
package registration.adapter;

import app.model2.RegistrationField;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

/**
 * The contact-type picker's choice (app.login.ClickDispatcher2 case 13): the type's code
 * and name are saved as the field's response, and the row shows the name.
 */
public final class ContactTypeCallback implements OptionSelectListener {
    public final ContactTypeAdapterDelegate.MyAdapterDelegateModule.ModuleData data;
    public final InputFieldBuilder itemContentView;

    public ContactTypeCallback(ContactTypeAdapterDelegate.MyAdapterDelegateModule.ModuleData data, InputFieldBuilder itemContentView) {
        this.data = data;
        this.itemContentView = itemContentView;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        RegistrationField field = data.formField;
        // The option id goes in as the saved code and the title as the saved value, which
        // ContactTypeAdapterDelegate's bind reads back as the row text.
        field.saveResponse(item.getOptionId(), item.getTitle());
        itemContentView.setText(item.getTitle());
    }
}
