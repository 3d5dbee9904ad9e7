package savings;

import app.filepicker.BaseFragment;

/**
 * The programme-enrolment screen of ObserverDispatcher's default case (its enrol button's label).
 * No screen of the sources registers that kind and the screen is not in them: the switch only needs
 * the base's members.
 */
public abstract class ProgramEnrollFragment extends BaseFragment {
}
