/*
 * A ChangeListener that holds a BillingQueriesFragment and closes that fragment's activity
 * whenever onChanged runs.
 */
package app.billing3;

import android.app.Activity;

import app.profile.ChangeListener;

/** Done on the "query submitted" result of BillingQueriesFragment: the billing screen closes. */
public final class QuerySubmittedListener implements ChangeListener {
    public final BillingQueriesFragment fragment;

    public QuerySubmittedListener(BillingQueriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        Activity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a change that arrives late is
        // ignored instead of throwing.
        if (activity != null) {
            activity.finish();
        }
    }
}
