/*
 * Each time onChanged runs, it closes the activity that hosts the PayBillFragment it holds, and it
 * never checks the fragment's state first.
 */
package app.billing3;

import app.profile.ChangeListener;

/**
 * Closes the host activity on change. This throws if the fragment is no longer attached.
 */
public final class PaymentFailureFinishCallback implements ChangeListener {
    public final PayBillFragment owner;

    public PaymentFailureFinishCallback(PayBillFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.requireActivity().finish();
    }
}
