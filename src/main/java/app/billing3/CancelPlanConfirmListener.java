/*
 * A single shared instance whose onClick does nothing, so the confirm button needs no per-dialog
 * object and has no action of its own.
 */
package app.billing3;

import android.view.View;

/**
 * The Yes button of the cancel-payment-plan dialog (CancelPlanClickListener): a shared,
 * stateless listener with no plan or screen to act on, so the click only closes the dialog (the
 * dialog dismisses itself on either button); no cancel request is sent from here.
 */
public final class CancelPlanConfirmListener implements View.OnClickListener {
    public static final CancelPlanConfirmListener INSTANCE = new CancelPlanConfirmListener();

    private CancelPlanConfirmListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
