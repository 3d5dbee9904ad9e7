/*
 * Makes the last-two-years preset the filter dialog's current choice. Its radio is checked and the
 * one-year radio cleared, and each container's selected state is derived from the two-year radio.
 * The option code, the dates and the styles are then updated.
 */
package billing.history.filter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.pelnelio.ugi.R;

/**
 * Mirror of the last-year listener: mode 0 runs dismiss on the dialog, any other value selects the
 * last-two-years option.
 */
public final class Last2YearClickListener implements View.OnClickListener {
    public final int mode;
    public final BillingHistoryFilterDialog fragment;

    public Last2YearClickListener(BillingHistoryFilterDialog dialog, int clickMode) {
        this.mode = clickMode;
        this.fragment = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                final DialogFragment dialog = this.fragment;
                int requestCode = BillingHistoryFilterDialog.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                final BillingHistoryFilterDialog dialog2 = this.fragment;
                int requestCode2 = BillingHistoryFilterDialog.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "this$0");
                // Each view lookup may return null, and the update for a missing view is skipped.
                final AppCompatRadioButton rbLast2Year = (AppCompatRadioButton) dialog2.getCachedView(R.id.rbLast2Year);
                if (rbLast2Year != null) {
                    rbLast2Year.setChecked(true);
                }

                final AppCompatRadioButton rbLastOneYear = (AppCompatRadioButton) dialog2.getCachedView(R.id.rbLastOneYear);
                if (rbLastOneYear != null) {
                    rbLastOneYear.setChecked(false);
                }

                final ConstraintLayout clLast2Year = (ConstraintLayout) dialog2.getCachedView(R.id.clLast2Year);
                if (clLast2Year != null) {
                    boolean z = false;
                    final AppCompatRadioButton rbLast2Year2 = (AppCompatRadioButton) dialog2.getCachedView(R.id.rbLast2Year);
                    if (rbLast2Year2 != null) {
                        z = rbLast2Year2.isChecked();
                    }
                    // Mirrors the two-year radio, which is normally true after the check above;
                    // with no radio found, it stays false.
                    clLast2Year.setSelected(z);
                }

                final ConstraintLayout clLastOneYear = (ConstraintLayout) dialog2.getCachedView(R.id.clLastOneYear);
                if (clLastOneYear != null) {
                    final AppCompatRadioButton rbLast2Year3 = (AppCompatRadioButton) dialog2.getCachedView(R.id.rbLast2Year);
                    // Inverse of the two-year radio: a present, checked radio gives !(true &&
                    // true), which is false. If the radio is missing, the one-year container ends
                    // up selected.
                    final boolean selected = !((rbLast2Year3 != null) && rbLast2Year3.isChecked());
                    clLastOneYear.setSelected(selected);
                }

                // Option 3 is a preset, so FilterClickListener applies it without date validation.
                dialog2.selectedOption = 3;
                // Dates are cleared before updateOptionStyles, so styling runs after both the
                // option and the dates have changed.
                dialog2.clearDates();
                dialog2.updateOptionStyles();
        }
    }
}
