/*
 * Copies rating changes the user makes into the fragment's rating, truncating the float, so a
 * 3.5-star value becomes 3. Changes made in code are ignored.
 */
package feedback;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
    public final FeedbackFragment fragment;

    @Override
    public final void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
        if (fromUser) {
            this.fragment.rating = (int) rating;
        }
    }

    public RatingChangeListener(final FeedbackFragment fragment) {
        this.fragment = fragment;
    }
}
