/*
 * Receives the picker's items for a single-attachment row. It stores the first file's path as the
 * field's response under its control id and shows the file's name.
 */
package app.attachment;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import app.filepicker.MediaPickCallback;
import app.form.model.SmartFormField;
import app.result.MediaItem;

/**
 * The picker's answer for a smart form's single-attachment row (AttachmentItemDelegate, opened by
 * RemoveClickListener kind 0): the first picked file's path becomes the field's response and the row shows its name.
 */
public final class AttachmentCellBinder implements MediaPickCallback {
    public final Activity context;
    public final AttachmentItemDelegate.AttachmentViews module;
    public final View itemView;
    public final SmartFormField field;
    public final AttachmentItemDelegate.OpenMediaPickerListener listener;

    public AttachmentCellBinder(Activity context, AttachmentItemDelegate.AttachmentViews module, View itemView,
                                SmartFormField field, AttachmentItemDelegate.OpenMediaPickerListener listener) {
        this.context = context;
        this.module = module;
        this.itemView = itemView;
        this.field = field;
        this.listener = listener;
    }

    @Override
    public void onItemsLoaded(ArrayList<MediaItem> arrayList) {
        // A null or empty pick leaves the field and the views unchanged.
        if (arrayList == null || arrayList.isEmpty()) return;
        // Only the first item counts, so any further picked files are ignored.
        MediaItem media = arrayList.get(0);
        // The response is stored before the views are touched, so it is kept even when the row has
        // neither view.
        field.setResponse(String.valueOf(field.controlId), media.path);
        // Each view is optional, so a layout without one still gets the other updated.
        if (module.fileNameView != null) {
            module.fileNameView.setText(media.name);
            module.fileNameView.setVisibility(View.VISIBLE);
        }
        if (module.attachContainer != null) {
            module.attachContainer.setVisibility(View.VISIBLE);
        }
    }
}
