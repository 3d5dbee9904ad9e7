/*
 * Change listener that finishes the activity hosting the registration fragment; requireActivity
 * throws if the fragment is detached at that moment.
 */
package app.registration;

import app.profile.ChangeListener;

public final class FinishActivityCallback implements ChangeListener {

    public final RegistrationFragment fragment;

    @Override
    public void onChanged() {
        fragment.requireActivity().finish();
    }

    public FinishActivityCallback(RegistrationFragment fragment) {
        this.fragment = fragment;
    }
}
