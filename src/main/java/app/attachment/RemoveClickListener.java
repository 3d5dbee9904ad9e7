package app.attachment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.address.StreetAddressDelegate;
import app.address.StreetNumberValidationListener;
import app.form.model.FormField2;
import app.textfield.InputFieldBuilder;
import kotlin.jvm.internal.Intrinsics;
import password.validation.FormValidator;

/**
 * One listener class serves two rows, chosen by kind. The meaning of owner, target, holder and
 * data depends on which constructor was used, and onClick casts them back to match.
 */
public final class RemoveClickListener implements View.OnClickListener {
    public final Object owner;
    // 0: add-attachment click, 1: street-number click
    public final int kind;
    public final View itemView;
    public final Object target;
    public final Object holder;
    public final Object data;
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 1 is the street-number row. It resets the row's views, then validates the
            // field's rules and reports the outcome through the validation listener.
            default: {
                StreetAddressDelegate.StreetAddressViews views = (StreetAddressDelegate.StreetAddressViews)this.owner;
                View rowView = this.itemView;
                InputFieldBuilder streetNumberField = (InputFieldBuilder)this.target;
                StreetAddressDelegate.AddressFieldListener fieldListener = (StreetAddressDelegate.AddressFieldListener)this.holder;
                StreetAddressDelegate.StreetAddressViews.AddressData addressData = (StreetAddressDelegate.StreetAddressViews.AddressData)this.data;
                Intrinsics.checkNotNullParameter(views, "this$0");
                Intrinsics.checkNotNullParameter(rowView, "$itemView");
                Intrinsics.checkNotNullParameter(streetNumberField, "$icvStreetNumber");
                Intrinsics.checkNotNullParameter(addressData, "$data");
                views.prepareItemView(rowView);
                Context context = view.getContext();
                FormValidator validator = new FormValidator(context, null);
                validator.listener = new StreetNumberValidationListener(fieldListener, addressData, streetNumberField);
                // The listener is assigned before the validations array. The validations may run
                // as soon as they are set, so the listener has to be in place first.
                validator.setValidationsArray(streetNumberField.validationManager);
                return;
            }
            // Kind 0 is the attachment row. It passes the listener a new AttachmentCellBinder
            // built from the captured row state, so the picker's result can update that row.
            case 0:
                Intrinsics.checkNotNullParameter((AttachmentItemDelegate.OpenMediaPickerListener)this.owner, "$openMediaPickerListener");
                Intrinsics.checkNotNullParameter((Activity)this.target, "$context");
                Intrinsics.checkNotNullParameter((AttachmentItemDelegate.AttachmentViews)this.holder, "this$0");
                Intrinsics.checkNotNullParameter(this.itemView, "$itemView");
                Intrinsics.checkNotNullParameter((FormField2)this.data, "$registrationData");
                ((AttachmentItemDelegate.OpenMediaPickerListener)this.owner).onPickerResult(new AttachmentCellBinder((Activity)this.target, (AttachmentItemDelegate.AttachmentViews)this.holder, this.itemView, (FormField2)this.data, (AttachmentItemDelegate.OpenMediaPickerListener)this.owner));
                return;
        }
    }
    /**
     * Street-number constructor. It sets kind to 1, which is handled by the default branch in
     * onClick.
     */
    public RemoveClickListener(StreetAddressDelegate.StreetAddressViews owner, View itemView, InputFieldBuilder target, StreetAddressDelegate.AddressFieldListener holder, StreetAddressDelegate.StreetAddressViews.AddressData data) {
        super();
        this.kind = 1;
        this.owner = owner;
        this.itemView = itemView;
        this.target = target;
        this.holder = holder;
        this.data = data;
    }
    /**
     * Attachment constructor. It sets kind to 0. The activity is stored in target and the module
     * in holder.
     */
    public RemoveClickListener(AttachmentItemDelegate.OpenMediaPickerListener openMediaPickerListener, Activity context, AttachmentItemDelegate.AttachmentViews module, View itemView, FormField2 registrationData) {
        super();
        this.kind = 0;
        this.owner = openMediaPickerListener;
        this.target = context;
        this.holder = module;
        this.itemView = itemView;
        this.data = registrationData;
    }
}
