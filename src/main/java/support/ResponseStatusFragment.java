/*
 * Abstract fragment base that gives subclasses a dismissLoader hook routed to the inherited
 * dismissProgress, and requires each of them to supply its own retryRequest for repeating a failed
 * call.
 */
package support;

import app.filepicker.BaseFragment;

/**
 * The screen app.observers.ObserverDispatcher's kind 18 reports a request's status to. No screen of
 * the sources registers that kind and the screen itself is not in them: this base holds what the
 * switch calls on it.
 */
public abstract class ResponseStatusFragment extends BaseFragment {
    /** Closes the screen's loading indicator. */
    public void dismissLoader() {
        dismissProgress();
    }

    /** Sends the failed request again (the retry of the "no connection" snackbar). */
    public abstract void retryRequest();
}
