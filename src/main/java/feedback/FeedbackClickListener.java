/*
 * Click listener whose action code picks the behaviour: 0 submits the fragment's feedback, and any
 * other value finishes the hosting activity. FeedbackFragment attaches it with 0 to the submit
 * button.
 */
package feedback;

import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener
{
    public final int action;
    public final FeedbackFragment fragment;

    public FeedbackClickListener(final FeedbackFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.fragment.submitFeedback();
                return;
            }
            default: {
                this.fragment.requireActivity().finish();
                return;
            }
        }
    }
}
