/*
 * Holds the duplicate-payment bottom sheet. The constructor finds its text, buttons and card
 * inside the sheet view and keeps the behavior that moves it. The payment-state observer later
 * fills the text, sets the listener and expands the sheet, and collapse brings it back down.
 */
package app.billing3;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

public final class DuplicatePaymentSheet {
    /**
     * Gets continue or cancel; the payment-state observer sets it to the pay-bill fragment before
     * the sheet opens.
     */
    public ActionListener listener;
    public final BottomSheetBehavior<View> behavior;
    public final Context context;
    public final TextView infoText;
    public final Button continueButton;
    public final Button cancelButton;
    public final CardView cardView;
    public final BottomSheetAutoCloseListener sheetCallbacks;

    public interface ActionListener {
        void onContinue();

        void onCancel();
    }

    public DuplicatePaymentSheet(Context context2, View view, BottomSheetBehavior bottomSheetBehavior, int i) {
        // Bit 4 of the mask means no behavior was supplied, so it is taken from the sheet view
        if ((i & 4) != 0) {
            bottomSheetBehavior = BottomSheetBehavior.from(view);
            Intrinsics.checkNotNullExpressionValue(bottomSheetBehavior, "from(bottomSheetView)");
        }
        BottomSheetBehavior<View> bottomSheetBehavior2 = bottomSheetBehavior;
        Intrinsics.checkNotNullParameter(bottomSheetBehavior2, "behavior");
        this.behavior = bottomSheetBehavior2;
        this.context = context2;
        // The text and buttons may be null if the layout lacks them, so callers check them; the
        // card is required and fails at once if missing.
        this.infoText = (TextView) view.findViewById(R.id.tvDuplicatePaymentInfo);
        this.continueButton = (Button) view.findViewById(R.id.btnBottomContinue);
        this.cancelButton = (Button) view.findViewById(R.id.btnCancel);
        View findViewById = view.findViewById(R.id.llDuplicatePaymentBottomSheet);
        Intrinsics.checkNotNullExpressionValue(findViewById, "bottomSheetView.findView\u2026licatePaymentBottomSheet)");
        this.cardView = (CardView) findViewById;
        this.sheetCallbacks = new BottomSheetAutoCloseListener(this);
    }

    public final void collapse() {
        // 4 is BottomSheetBehavior.STATE_COLLAPSED.
        this.behavior.setState(4);
    }
}
