/*
 * Dispatches a click on mode. Mode 0 closes the sheet, stores the callback on a BaseFragment and
 * opens its media picker with true. Mode 1 does the same on a DynamicFormFragment with false. Any
 * other mode passes address, list and position to an AccountListener. Fields are cast only on
 * click, so a wrong type for the mode surfaces then as ClassCastException.
 */
package app.filepicker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import accountinfo.model.AccountInfo;
import accountlist.AccountListener;
import dynamicform.DynamicFormFragment;

import java.util.ArrayList;

/**
 * Shared click handler whose field types depend on mode: 0 and 1 hold a sheet, fragment and
 * MediaPickCallback; any other mode holds a listener, address and list.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object dialog;
    public final Object target;
    public final Object extra;
    public final int position;

    /**
     * Argument order is the three objects, then position, then mode, so a call such as (sheet,
     * fragment, callback, 2, 1) builds a mode-1 handler for position 2.
     */
    public MultiActionClickListener(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.mode = i2;
        this.dialog = obj;
        this.target = obj2;
        this.extra = obj3;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                final BottomSheetDialog sheet = (BottomSheetDialog) this.dialog;
                BaseFragment baseFragment = (BaseFragment) this.target;
                MediaPickCallback pickCallback = (MediaPickCallback) this.extra;
                int index = this.position;
                sheet.dismiss();

                // Stored before the picker opens, as in DialogOptionClickListener.
                baseFragment.pickCallback = pickCallback;

                baseFragment.openMediaPicker(true, index);
                return;
            }
            case 1: {
                final BottomSheetDialog sheet = (BottomSheetDialog) this.dialog;
                DynamicFormFragment dynamicFormFragment = (DynamicFormFragment) this.target;
                MediaPickCallback pickCallback = (MediaPickCallback) this.extra;
                int index = this.position;
                sheet.dismiss();

                dynamicFormFragment.pickCallback = pickCallback;

                dynamicFormFragment.openMediaPicker(false, index);
                return;
            }
            default: {
                AccountListener listener = (AccountListener) this.dialog;
                AccountInfo serviceAddress = (AccountInfo) this.target;
                ArrayList arrayList = (ArrayList) this.extra;
                int index = this.position;
                // A null listener makes the click do nothing; null address or list values are
                // passed on as they are.
                if (listener != null) {
                    listener.onAccountClick(serviceAddress, arrayList, index);
                    return;
                }
                return;
            }
        }
    }
}
