/*
 * Finishes the enrollment flow when notified of a change: sets RESULT_OK on the host activity,
 * then finishes it so the caller gets that result.
 */
package app.billing3;

import android.app.Activity;

import app.profile.ChangeListener;
import org.jetbrains.annotations.NotNull;

public final class ResultFinishCallback implements ChangeListener {
    public final EnrollPaymentStepThreeFragment owner;

    public ResultFinishCallback(@NotNull EnrollPaymentStepThreeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.requireActivity().setResult(Activity.RESULT_OK);
        owner.requireActivity().finish();
    }

}
