/*
 * Receives the date confirmed in a Material date picker and writes it into one of two screens,
 * chosen by mode. In mode 0 the target is the billing history filter dialog. There the two preset
 * year options are cleared, custom option 5 is selected, and the date becomes the start or end of
 * the range according to isStart. Any other mode hands the date and isStart to a
 * GreenButtonDownloadFragment.
 */
package billing.history.filter;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.download.GreenButtonDownloadFragment;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.ugi.R;

import java.util.Date;

public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener {
    public final int mode;
    /**
     * Typed as Object and cast according to mode, so pairing mode 0 with anything but a
     * BillingHistoryFilterDialog, or another mode with anything but a GreenButtonDownloadFragment,
     * throws ClassCastException on click.
     */
    public final Object target;
    public final boolean isStart;

    public DatePickedListener(Fragment fragment, boolean isStart, int mode) {
        this.mode = mode;
        this.target = fragment;
        this.isStart = isStart;
    }

    @Override
    public final void onPositiveButtonClick(Object o) {
        switch (mode) {
            case 0:
                final BillingHistoryFilterDialog dialog = (BillingHistoryFilterDialog) target;
                boolean isStart = this.isStart;
                // The picker's selection arrives as a Long of milliseconds since the epoch, which
                // new Date takes directly.
                Long time = (Long) o;
                int requestCode = BillingHistoryFilterDialog.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog,"this$0");
                // Each preset view is unchecked or deselected only if the dialog finds it; a
                // missing view is skipped.
                final AppCompatRadioButton rbLastOneYear = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLastOneYear);
                if(rbLastOneYear != null) {
                    rbLastOneYear.setChecked(false);
                }

                final AppCompatRadioButton rbLast2Year = (AppCompatRadioButton) dialog.getCachedView(R.id.rbLast2Year);
                if(rbLast2Year != null) {
                    rbLast2Year.setChecked(false);
                }

                final ConstraintLayout clLastOneYear = (ConstraintLayout) dialog.getCachedView(R.id.clLastOneYear);
                if(clLastOneYear != null) {
                    clLastOneYear.setSelected(false);
                }

                final ConstraintLayout clLast2Year = (ConstraintLayout) dialog.getCachedView(R.id.clLast2Year);
                if(clLast2Year != null) {
                    clLast2Year.setSelected(false);
                }

                // Option 5 marks a custom range; FilterClickListener runs date validation only
                // when this value is set.
                dialog.selectedOption = 5;
                dialog.updateOptionStyles();
                if(isStart) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(time, "it");
                    long longValue = (time);
                    dialog.selectedFromDate = (new Date(longValue));
                    dialog.setDateText(isStart, dialog.selectedFromDate);
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(time, "it");
                    long longValue2 = (time);
                    dialog.selectedToDate = (new Date(longValue2));
                    dialog.setDateText(isStart, dialog.selectedToDate);
                }
                return;

            default:
                final GreenButtonDownloadFragment dialog2 = (GreenButtonDownloadFragment) target;
                boolean isStart2 = this.isStart;
                Long time2 = (Long) o;
                int requestCode2 = GreenButtonDownloadFragment.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2,"this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(time2, "it");
                long longValue3 = (time2);
                // Only the date and isStart are passed; the fragment decides which end of its
                // range to update.
                dialog2.updateDates(new Date(longValue3), isStart2);
        }
    }
}
