/*
 * Both callbacks take no arguments, so the child learns only that the event happened.
 */
package listeners2;

/** A child screen told when its parent detaches it and when the parent's data is reset. */
public interface SettingsFragment {
    void onDetach2();

    void onReset();
}
