/*
 * Restarts the host activity when a change is signalled. It reads the activity's launch intent,
 * finishes the activity and then starts that same intent from the fragment, which recreates the
 * screen with its original extras.
 */
package app.billing3;

import android.content.Intent;

import app.profile.ChangeListener;

public final class RestartActivityCallback implements ChangeListener {

    public final BillPaymentFragment fragment;

    public RestartActivityCallback(BillPaymentFragment payBillPreLoginFragment) {
        this.fragment = payBillPreLoginFragment;
    }

    @Override
    public void onChanged() {
        // The intent is read before finish so it is still the one that launched the current
        // activity.
        Intent intent = this.fragment.requireActivity().getIntent();
        this.fragment.requireActivity().finish();
        this.fragment.startActivity(intent);
    }
}
