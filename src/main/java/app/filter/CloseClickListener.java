/*
 * Closes the usage filter bottom sheet given to the constructor. No filter values are read or
 * written and the sheet's listener is not called, so pending choices in the sheet are not applied.
 */
package app.filter;

import android.view.View;

/**
 * Dispatch 0 calls dismiss on the sheet; any other value calls it too.
 */
public final class CloseClickListener implements View.OnClickListener {

    /**
     * Only selects a branch; both branches behave alike, so any int gives the same result.
     */
    public final int dispatchId;
    public final UsageFilterBottomSheet owner;

    public CloseClickListener(UsageFilterBottomSheet sheet, int dispatchId) {
        this.dispatchId = dispatchId;
        this.owner = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (dispatchId) {
            case 0: {
                androidx.fragment.app.DialogFragment sheet = this.owner;
                UsageFilterBottomSheet companion = UsageFilterBottomSheet.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Goes through DialogFragment.dismiss, so the sheet closes the same way as the
                // other dialogs' dismiss branches.
                sheet.dismiss();
                break;
            }

            default: {
                androidx.fragment.app.DialogFragment sheet = this.owner;
                UsageFilterBottomSheet companion = UsageFilterBottomSheet.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                break;
            }
        }
    }
}
