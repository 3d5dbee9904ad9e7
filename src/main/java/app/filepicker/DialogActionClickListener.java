/*
 * Click handler for a bottom-sheet option: it closes the sheet, then starts a document pick on the
 * target with the stored callback and position. Mode 0 treats the target as a BaseFragment and
 * calls pickPdf. Any other mode calls pickDocument on a DynamicFormFragment.
 */
package app.filepicker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import dynamicform.DynamicFormFragment;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int mode;
    public final BottomSheetDialog dialog;
    /**
     * Kept as Object because mode decides the cast. For a nonzero mode, the fragment passed in
     * must also be a DynamicFormFragment, or the click throws ClassCastException.
     */
    public final Object target;
    public final MediaPickCallback callback;
    public final int position;

    public DialogActionClickListener(BottomSheetDialog dialog, BaseFragment target, MediaPickCallback callback, int position, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.target = target;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                final BottomSheetDialog sheet = dialog;
                BaseFragment baseFragment = (BaseFragment) target;
                MediaPickCallback pickCallback = callback;
                int index = position;
                // The sheet is dismissed before the pick starts, so it is not left open behind the
                // picker.
                sheet.dismiss();
                baseFragment.pickPdf(pickCallback, index);
                return;
            }
            default: {
                final BottomSheetDialog sheet = dialog;
                DynamicFormFragment dynamicFormFragment = (DynamicFormFragment) target;
                MediaPickCallback pickCallback = callback;
                int index = position;
                sheet.dismiss();
                dynamicFormFragment.pickDocument(pickCallback, index);
                return;
            }
        }
    }
}
