/*
 * An abstract fragment base: subclasses implement the two load callbacks, and currentStep is a
 * public field with no range check that callers set directly.
 */
package billing;

import app.filepicker.BaseFragment;

/**
 * The auto-pay settings screen of ObserverDispatcher kind 15 (its payment profile loaded at step 3
 * or 4). No screen of the sources registers that kind with this screen and the screen is not in
 * them: this base holds what the switch calls on it.
 */
public abstract class AutoPaySettingsFragment extends BaseFragment {
    public int currentStep;

    public abstract void onStepThreeLoaded();

    public abstract void onStepFourLoaded();
}
