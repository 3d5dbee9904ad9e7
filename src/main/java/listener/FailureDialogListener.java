/*
 * A stateless ChangeListener whose onChanged is empty, so any instance can be passed wherever the
 * failure sheet needs a listener.
 */
package listener;

import app.profile.ChangeListener;

/**
 * The failure status sheet's listener (AutoPaySuccessFragment.show(fm, bundle, listener, null) on
 * an error response): closing the sheet leaves the screen as it is, so the change hook does nothing.
 */
public final class FailureDialogListener implements ChangeListener {
    @Override
    public void onChanged() {
    }
}
