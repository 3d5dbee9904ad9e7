package app.attachment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;

import app.filepicker.MediaResultListener;
import app.form.model.FormField;
import app.form.model.FormItem;
import app.model.KeyValue;
import app.result.MediaItem;
import app.util.ResourceUtils;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import form.ModuleHelper;

/**
 * Receives the media picked by the user and keeps as form responses only the files that pass a
 * size limit and a name-length limit. Each accepted file becomes a KeyValue response keyed by the
 * item's controlId. Then moduleHelper.recyclerView gets a fresh AttachmentAdapter in delete mode,
 * the field is made editable, and the adapter on the stored recyclerView is notified. At most one
 * warning dialog follows, and the size warning takes precedence over the name-length warning.
 */
public final class AttachmentLoadCallback implements MediaResultListener {

    public final FormItem module;
    public final ModuleHelper moduleHelper;
    public final RecyclerView recyclerView;
    public final FormActionListener openMediaPickerListener;
    public final ModuleHelper.Binding binding;

    public AttachmentLoadCallback(FormItem module, ModuleHelper moduleHelper, RecyclerView recyclerView, FormActionListener openMediaPickerListener, ModuleHelper.Binding binding) {
        this.module = module;
        this.moduleHelper = moduleHelper;
        this.recyclerView = recyclerView;
        this.openMediaPickerListener = openMediaPickerListener;
        this.binding = binding;
    }

    @Override
    public void onItemsLoaded(ArrayList<MediaItem> mediaItems) {
        ArrayList<KeyValue> keyValues = new ArrayList<>();
        boolean sizeExceeded = false;
        boolean characterLengthExceeded = false;
        // Ends as the media type of the last accepted item, or 0 when none is accepted.
        int mediaType = 0;

        for (int i = 0, size = mediaItems.size(); i < size; i++) {
            // The limit is 5,000,000 in fileSize's units. Size is checked first, so an oversize
            // file with a long name sets only sizeExceeded. Example: an item of size 6,000,000,
            // one with a 70-character name and one valid file leave one new response and set both
            // flags.
            if (mediaItems.get(i).fileSize > 5 * 1000f * 1000f) {
                sizeExceeded = true;
            } else if (mediaItems.get(i).fileName.length() > 60) {
                characterLengthExceeded = true;
            } else {
                keyValues.add(new KeyValue(String.valueOf(module.controlId), mediaItems.get(i).filePath));
                mediaType = mediaItems.get(i).mediaType;
            }
        }

        // A non-blank first response means earlier attachments exist, so the new ones are
        // appended. Otherwise the list is cleared first, which drops a blank first entry.
        if (module.getResponses().size() > 0 && UiUtilsKt.isNotBlank(module.getResponses().get(0).value)) {
            module.getResponses().addAll(keyValues);
        } else {
            FormItem formItem = module;
            formItem.responses.clear();
            formItem.responses.addAll(keyValues);
        }

        // Each step re-reads moduleHelper.recyclerView and skips the step when it is null.
        RecyclerView attachmentList = moduleHelper.recyclerView;
        if (attachmentList != null) {
            attachmentList.setLayoutManager(new LinearLayoutManager(attachmentList.getContext()));
        }
        RecyclerView attachmentList1 = moduleHelper.recyclerView;
        if (attachmentList1 != null) {
            attachmentList1.setNestedScrollingEnabled(false);
        }
        RecyclerView attachmentList2 = moduleHelper.recyclerView;
        if (attachmentList2 != null) {
            // The adapter gets the item's response list itself, so it shows the responses just
            // added.
            attachmentList2.setAdapter(new AttachmentAdapter(recyclerView, module.getResponses(), openMediaPickerListener, true, mediaType));
        }
        FormField field = module.fieldData;
        if (field != null) {
            field.readOnlyFlag = false;
        }
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Only one dialog appears: when both flags are set, the size message is shown.
        if (sizeExceeded)
            ScmAlertDialog.Companion.showDialog(
                    ScmAlertDialog.companion,
                    ResourceUtils.getString(R.string.ML_Attach_Size_Exceeds),
                    binding.activity,
                    null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false,
                    524284);
        else if (characterLengthExceeded)
            ScmAlertDialog.Companion.showDialog(
                    ScmAlertDialog.companion,
                    ResourceUtils.getString(R.string.ML_Attachment_Max_Length),
                    binding.activity,
                    null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false,
                    524284);
    }
}
