/*
 * Forwards every link span click, whatever the view or span text, to the host fragment's review
 * callback as a terms click, and does nothing when no callback is set.
 */
package app.clicks;

import android.view.View;

import app.span.LinkSpan;

public final class SpanClickListener implements LinkSpan.OnSpanClickListener {
    public final ReviewDetailsFragment host;

    public SpanClickListener(ReviewDetailsFragment reviewDetailsFragment) {
        this.host = reviewDetailsFragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        ReviewDetailsFragment.ReviewCallback reviewCallback = this.host.callback;
        if (reviewCallback != null) {
            reviewCallback.onTermsClicked();
        }
    }
}
