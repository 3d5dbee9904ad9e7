/*
 * Handles the energy assistance form's validation. A failure does nothing here. A success opens a
 * bottom sheet offering bill assistance and a learn-more choice. The sheet is inflated with the
 * fragment's inflater and shown, and then its cancel button, icon styling and the two rows' click
 * handlers are set up. Each view lookup is null-checked, so the sheet still shows if any of those
 * views is absent from the layout.
 */
package app.savings;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import app.clicks.ClickDispatcher;
import app.util.AppTheme;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import password.validation.FormValidator;


import app.util.IconStyles;

public final class EnergyAssistanceCallback implements FormValidator.ValidationListener {
    public final EnergyAssistanceFragment fragment;

    public EnergyAssistanceCallback(EnergyAssistanceFragment energyAssistanceFragment) {
        this.fragment = energyAssistanceFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSucceeded(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        EnergyAssistanceFragment energyAssistanceFragment = this.fragment;
        // Inflated with no parent, because setContentView below places it inside the dialog.
        View inflate = energyAssistanceFragment.getLayoutInflater().inflate(R.layout.energy_assistance_bottom_sheet, (ViewGroup) null);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…tance_bottom_sheet, null)");
        BottomSheetDialog dialog = new BottomSheetDialog(energyAssistanceFragment.requireActivity(), R.style.NewDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(17170445);
        }
        dialog.setContentView(inflate);
        dialog.show();
        // These lookups go through the dialog, which searches the content view set above.
        IconTextView iconTextView = (IconTextView) dialog.findViewById(R.id.btnCancel);
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new ClickDispatcher(dialog, 15));
        }
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layoutBillAssistance);
        LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.layoutLearnMore);
        IconTextView iconTextView2 = (IconTextView) dialog.findViewById(R.id.billIcon);
        if (iconTextView2 != null) {
            IconStyles.INSTANCE.applyIconStyle(iconTextView2);
        }
        IconTextView iconTextView3 = (IconTextView) dialog.findViewById(R.id.learnMoreIcon);
        if (iconTextView3 != null) {
            IconStyles.INSTANCE.applyIconStyle(iconTextView3);
        }
        if (linearLayout != null) {
            // The bill assistance row's handler gets both the dialog and the fragment. The
            // learn-more row uses a shared listener that is given neither.
            linearLayout.setOnClickListener(new app.util.ClickDispatcher(dialog, energyAssistanceFragment, 12));
        }
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(app.billing3.PopupActionClick.ACTION_2);
        }
    }
}
