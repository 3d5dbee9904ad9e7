/*
 * Routes the attachment-row events of a dynamic form back to its host fragment. Choosing an
 * existing attachment opens it through the shared module navigator. A picker result reopens the
 * fragment's document picker with request code 0. A capture event only shows the file-extension
 * validation alert. The fragment is held for the listener's whole life, and each handler looks up
 * the activity when it runs.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import app.attachment.AttachmentItemDelegate;
import app.util.ModuleNavigator;
import app.util.ScmAlertDialog;
import message.MessageAttachment;
import app.filepicker.MediaPickCallback;

public final class AttachmentListener implements AttachmentItemDelegate.OpenMediaPickerListener {
    public final DynamicFormFragment fragment;

    public AttachmentListener(DynamicFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaSelected(MessageAttachment item) {
        ModuleNavigator navigator = ModuleNavigator.instance;
        // requireActivity throws if the fragment is no longer attached, so this may only run while
        // the form is attached.
        FragmentActivity activity = this.fragment.requireActivity();
        navigator.openAttachment(item, activity, false);
    }

    @Override
    public void onPickerResult(MediaPickCallback picker) {
        DynamicFormFragment fragment = this.fragment;
        int i = DynamicFormFragment.ZERO_INDEX;
        // Request code 0 is used here no matter which picker produced the result.
        fragment.showDocumentPicker2(picker, 0);
    }

    @Override
    public void onCapture() {
        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
        String message = ResourceStrings.getString(R.string.ML_VALIDATION_FILE_EXTENSION);
        FragmentActivity activity = this.fragment.requireActivity();
        ScmAlertDialog.Companion.show$default(companion, message, activity, null, false, null, null, null, null, null,
                null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
    }
}
