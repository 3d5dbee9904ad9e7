/*
 * Dialog confirm callback that submits the held fragment's feedback when the user confirms.
 */
package feedback;

import app.click.DialogCallbacks;

public final class AppRatingCallback implements DialogCallbacks.ConfirmCallback
{
    public final FeedbackFragment fragment;

    public AppRatingCallback(final FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.submitFeedback();
    }
}
