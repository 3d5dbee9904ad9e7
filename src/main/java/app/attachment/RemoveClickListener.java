/*
 * Click handler for a row's add-attachment button. It wraps the row's listener, activity, shared
 * views, item view and form field in an AttachmentCellBinder and passes it to the listener's
 * onPickerResult.
 */
package app.attachment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.form.model.SmartFormField;
import app.textfield.InputFieldBuilder;
import kotlin.jvm.internal.Intrinsics;
import password.validation.FormValidator;

public final class RemoveClickListener implements View.OnClickListener {
    /**
     * The listener, kept as Object and cast back on click.
     */
    public final Object owner;
    // 0: add-attachment click, 1: street-number click
    public final int kind;
    public final View itemView;
    public final Object target;
    public final Object holder;
    public final Object data;
    @Override
    public final void onClick(View view) {
        // The constructor always sets kind to 0, so case 0 is the branch that runs; any other kind
        // would do nothing.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((AttachmentItemDelegate.OpenMediaPickerListener)this.owner, "$openMediaPickerListener");
                Intrinsics.checkNotNullParameter((Activity)this.target, "$context");
                Intrinsics.checkNotNullParameter((AttachmentItemDelegate.AttachmentViews)this.holder, "this$0");
                Intrinsics.checkNotNullParameter(this.itemView, "$itemView");
                Intrinsics.checkNotNullParameter((SmartFormField)this.data, "$registrationData");
                ((AttachmentItemDelegate.OpenMediaPickerListener)this.owner).onPickerResult(new AttachmentCellBinder((Activity)this.target, (AttachmentItemDelegate.AttachmentViews)this.holder, this.itemView, (SmartFormField)this.data, (AttachmentItemDelegate.OpenMediaPickerListener)this.owner));
                return;
        }
    }
    /**
     * All five values come from onBindViewHolder, so the click acts on the row and field that were
     * current at bind time.
     */
    public RemoveClickListener(AttachmentItemDelegate.OpenMediaPickerListener openMediaPickerListener, Activity context, AttachmentItemDelegate.AttachmentViews module, View itemView, SmartFormField registrationData) {
        super();
        this.kind = 0;
        this.owner = openMediaPickerListener;
        this.target = context;
        this.holder = module;
        this.itemView = itemView;
        this.data = registrationData;
    }
}
