/*
 * Bottom-sheet option handler that closes the sheet before acting. Mode 0 stores the callback on a
 * BaseFragment and opens its media picker with false and the position. Any other mode calls
 * pickPdf on a DynamicFormFragment with the callback and position.
 */
package app.filepicker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dynamicform.DynamicFormFragment;

public final class DialogOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final BottomSheetDialog dialog;
    /**
     * Mode decides the cast. For a nonzero mode, the fragment passed in must be a
     * DynamicFormFragment, or the click throws ClassCastException.
     */
    public final Object target;
    public final MediaPickCallback callback;
    public final int position;

    public DialogOptionClickListener(BottomSheetDialog dialog, BaseFragment target, MediaPickCallback callback, int position, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.target = target;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                final BottomSheetDialog sheet = this.dialog;
                BaseFragment baseFragment = (BaseFragment) this.target;
                MediaPickCallback pickCallback = this.callback;
                int index = this.position;
                sheet.dismiss();

                // The callback is assigned before the picker opens, so it is already in place when
                // openMediaPicker runs.
                baseFragment.pickCallback = pickCallback;

                baseFragment.openMediaPicker(false, index);
                return;
            }
            default: {
                final BottomSheetDialog sheet = this.dialog;
                DynamicFormFragment dynamicFormFragment = (DynamicFormFragment) this.target;
                MediaPickCallback pickCallback = this.callback;
                int index = this.position;
                sheet.dismiss();

                // This branch hands the callback to pickPdf directly instead of assigning a field.
                dynamicFormFragment.pickPdf(pickCallback, index);
                return;
            }
        }
    }
}
