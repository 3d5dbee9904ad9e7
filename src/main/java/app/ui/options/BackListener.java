package app.ui.options;

/**
 * Interface for listening to the back navigation event.
 *
 * Implement this interface to define custom behavior when the back button is pressed
 * within the context of an option-based UI, such as a dialog.
 */
public interface BackListener {
    /**
     * Called once per back press on the owning dialog or fragment; implementations should not
     * assume the dialog has already closed.
     */
    void onBack();
}
