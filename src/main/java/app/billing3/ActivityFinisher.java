/*
 * Change listener that closes the activity hosting a BudgetMyBillFragment when the change fires,
 * and does nothing if the fragment is detached.
 */
package app.billing3;

import android.app.Activity;

import app.profile.ChangeListener;

public final class ActivityFinisher implements ChangeListener {
    public final BudgetMyBillFragment f$0;

    public ActivityFinisher(BudgetMyBillFragment fragment) {
        f$0 = fragment;
    }

    @Override
    public void onChanged() {
        Activity activity = f$0.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

}
