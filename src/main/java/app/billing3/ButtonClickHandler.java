/*
 * Routes a button tap on the pre-login payment screen to the payment navigator, choosing the step
 * action from the kind given at construction.
 */
package app.billing3;

import android.view.View;

import callbacks.ActionHandler;

public final class ButtonClickHandler implements View.OnClickListener {
    public final PreLoginPaymentFragment owner;
    public final int kind;

    public ButtonClickHandler(PreLoginPaymentFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        // Only kind 0 is singled out; any other value, including a negative one, moves to the next
        // step.
        switch (this.kind) {
            case 0: {
                ActionHandler handler = this.owner.getPaymentNavigator();
                // Without a navigator the tap is ignored, and the same holds for the other branch.
                if (handler != null) {
                    handler.onStepOneResult(); // Cancel: back to the previous step
                }
                break;
            }
            default: {
                ActionHandler handler = this.owner.getPaymentNavigator();
                if (handler != null) {
                    handler.onNextStep();
                }
            }
        }
    }
}
