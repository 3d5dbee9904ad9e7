/*
 * Handles attachment actions for a dynamic form where picking a file first needs storage
 * permission. A pick request saves the picker and its request code on the fragment. It then asks
 * for storage permissions and passes a PermissionCallback that opens the document picker once
 * permission is granted. Opening an existing attachment goes through the module navigator, and a
 * refresh only shows the file-extension validation alert.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import app.attachment.FormActionListener;
import app.util.ModuleNavigator;
import app.util.ScmAlertDialog;
import message.MessageAttachment;
import permission.PermissionHelper;
import app.filepicker.MediaPickCallback;

public final class PermissionAttachmentListener implements FormActionListener {
    public final DynamicFormFragment fragment;

    public PermissionAttachmentListener(DynamicFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(MediaPickCallback picker, int requestCode) {
        DynamicFormFragment fragment = this.fragment;
        // The picker and request code are saved on the fragment before the permission request, so
        // they are already set whenever the result arrives.
        fragment.pendingAttachmentPicker = picker;
        fragment.pickerRequestCode = requestCode;
        FragmentActivity activity = fragment.getActivity();
        // If the fragment is detached, no permission request is made, but the pending picker and
        // request code stay saved.
        if (activity != null) {
            DynamicFormFragment target = this.fragment;
            PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
            PermissionHelper.requestPermissions(activity, PermissionHelper.STORAGE_PERMISSIONS,
                    new PermissionCallback(target, picker, requestCode));
        }
    }

    @Override
    public void onAction(MessageAttachment selectedFile) {
        ModuleNavigator navigator = ModuleNavigator.instance;
        FragmentActivity activity = this.fragment.requireActivity();
        navigator.openAttachment(selectedFile, activity, false);
    }

    @Override
    public void onRefresh() {
        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
        String message = ResourceStrings.getString(R.string.ML_VALIDATION_FILE_EXTENSION);
        FragmentActivity activity = this.fragment.requireActivity();
        ScmAlertDialog.Companion.show$default(companion, message, activity, null, false, null, null, null, null, null,
                null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
    }
}
