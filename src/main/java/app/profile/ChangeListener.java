/*
 * Declares one no-argument callback used to signal that something changed.
 */
package app.profile;

public interface ChangeListener {

    void onChanged();
}
