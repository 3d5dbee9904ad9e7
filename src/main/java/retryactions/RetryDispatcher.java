/*
 * A click handler that acts only when kind is 2: it casts target to ResponseStatusFragment and
 * calls retryRequest. For any other kind the click does nothing.
 */
package retryactions;

import android.view.View;

import support.ResponseStatusFragment;

/** The retry button of ObserverDispatcher kind 18's snackbar: kind 2 sends the screen's request again. */
public final class RetryDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RetryDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((ResponseStatusFragment) target).retryRequest();
        }
    }
}
