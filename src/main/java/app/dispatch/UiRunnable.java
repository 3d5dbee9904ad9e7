/*
 * Runs one small task chosen by kind. Kind 0 sends a holder's SQL key and arguments to its Room
 * query callback, and kind 2 hides a TextView. Kind 3 and the default branch swap the progress bar
 * for the unenrolled layout on the text-to-pay and paperless billing screens, and kind 4 refreshes
 * the attachment viewer. All branches other than kind 0 touch views, so, as Android requires, they
 * have to run on the main thread.
 */
package app.dispatch;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing3.TextToPayFragment;
import app.savings.PaperlessBillingFragment;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.ugi.R;

public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final RequestHolder holder = (RequestHolder) this.target;
                // The delegate, key and items are read at run time, so the values current when the
                // runnable executes are used.
                holder.delegate.onQuery(holder.key, holder.items);
                return;
            }
            // GONE also frees the view's layout space, unlike INVISIBLE.
            case 2: {
                ((TextView) this.target).setVisibility(View.GONE);
                return;
            }
            case 3: {
                final TextToPayFragment textToPayFragment = (TextToPayFragment) this.target;
                // The progress bar is hidden before the unenrolled layout is shown; a view missing
                // from the fragment's cache is skipped without error.
                final SCMProgressBar progressBar = (SCMProgressBar) textToPayFragment.findCachedView(R.id.progressBar);
                if (progressBar != null) {
                    UiUtilsKt.hide(progressBar);
                }
                final ConstraintLayout constraintLayout = (ConstraintLayout) textToPayFragment.findCachedView(R.id.clUnEnrolled);
                if (constraintLayout != null) {
                    UiUtilsKt.show(constraintLayout);
                }
                return;
            }
            case 4: {
                final AttachmentViewerActivity attachmentViewerActivity = (AttachmentViewerActivity) this.target;
                attachmentViewerActivity.refreshView();
                return;
            }
            default: {
                // The same hide-then-show sequence as kind 3, applied to the paperless billing
                // fragment's views.
                final PaperlessBillingFragment paperlessBillingFragment = (PaperlessBillingFragment) this.target;
                final SCMProgressBar progressBar = (SCMProgressBar) paperlessBillingFragment.findCachedView(R.id.progressBar);
                if (progressBar != null) {
                    UiUtilsKt.hide(progressBar);
                }
                final ConstraintLayout constraintLayout = (ConstraintLayout) paperlessBillingFragment.findCachedView(R.id.clUnEnrolled);
                if (constraintLayout != null) {
                    UiUtilsKt.show(constraintLayout);
                }
                return;
            }
        }
    }
}
