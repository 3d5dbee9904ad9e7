/*
 * Carries a picker and its request code through a storage-permission request, so that once
 * permission is granted the fragment's document picker opens with exactly those values.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import app.filepicker.MediaPickCallback;

public final class PermissionCallback implements permission.PermissionCallback {
    public final DynamicFormFragment fragment;
    public final MediaPickCallback picker;
    public final int requestCode;

    public PermissionCallback(DynamicFormFragment fragment, MediaPickCallback picker, int requestCode) {
        this.fragment = fragment;
        this.picker = picker;
        this.requestCode = requestCode;
    }

    @Override
    public void onPermissionGranted() {
        DynamicFormFragment dynamicFormFragment = this.fragment;
        MediaPickCallback picker = this.picker;
        int requestCode = this.requestCode;
        int i = DynamicFormFragment.ZERO_INDEX;
        dynamicFormFragment.showDocumentPicker2(picker, requestCode);
    }

    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> deniedPermissions) {
    }
}
