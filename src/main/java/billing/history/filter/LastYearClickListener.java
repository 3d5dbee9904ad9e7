/*
 * Makes the last-one-year preset the filter dialog's choice. It checks that radio, clears the
 * two-year one and sets both containers' selected flags to fixed values. It then records option 2,
 * clears custom dates and restyles.
 */
package billing.history.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pelnelio.ugi.R;

/**
 * Handles two clicks on the filter dialog, chosen by mode: 0 runs dismiss on the dialog, any other
 * value selects the last-one-year option.
 */
public final class LastYearClickListener implements View.OnClickListener {
    public final int mode;
    public final BillingHistoryFilterDialog fragment;

    public LastYearClickListener(BillingHistoryFilterDialog dialog, int clickMode) {
        this.mode = clickMode;
        this.fragment = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Seen as a DialogFragment, which provides dismiss.
                final DialogFragment dialog = this.fragment;
                int requestCode = BillingHistoryFilterDialog.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog,"this$0");
                dialog.dismiss();
                return;
            default:
                final BillingHistoryFilterDialog dialog2 = this.fragment;
                int requestCode2 = BillingHistoryFilterDialog.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2,"this$0");
                // Unlike the two-year listener, this one sets the selected flags as constants
                // rather than reading them back from the radio, so a missing radio does not change
                // the container states.
                final AppCompatRadioButton rbLastOneYear = (AppCompatRadioButton) dialog2.getCachedView(R.id.rbLastOneYear);
                if(rbLastOneYear != null) {
                    rbLastOneYear.setChecked(true);
                }

                final AppCompatRadioButton rbLast2Year = (AppCompatRadioButton) dialog2.getCachedView(R.id.rbLast2Year);
                if(rbLast2Year != null) {
                    rbLast2Year.setChecked(false);
                }

                final ConstraintLayout clLastOneYear = (ConstraintLayout) dialog2.getCachedView(R.id.clLastOneYear);
                if(clLastOneYear != null) {
                    clLastOneYear.setSelected(true);
                }

                final ConstraintLayout clLast2Year = (ConstraintLayout) dialog2.getCachedView(R.id.clLast2Year);
                if(clLast2Year != null) {
                    clLast2Year.setSelected(false);
                }

                // Option 2 is a preset, so FilterClickListener applies it directly without date
                // validation.
                dialog2.selectedOption = 2;
                // Dates are cleared before updateOptionStyles, so styling sees the new option and
                // the emptied dates together.
                dialog2.clearDates();
                dialog2.updateOptionStyles();
                return;
        }
    }
}
