/*
 * Closes the host activity of the given EnrollAutoPayFragment when a change is reported, and does
 * nothing if the fragment is no longer attached to an activity.
 */
package app.billing3;

import android.app.Activity;

import app.profile.ChangeListener;

public final class FinishActivityListener implements ChangeListener {
    public final EnrollAutoPayFragment fragment;

    public FinishActivityListener(EnrollAutoPayFragment enrollAutoPayFragment) {
        this.fragment = enrollAutoPayFragment;
    }

    @Override
    public void onChanged() {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
