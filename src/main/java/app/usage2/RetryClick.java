/*
 * Click listener that asks the overview fragment for its usage again through loadUsageData on
 * every tap, whatever kind it was built with.
 */
package app.usage2;

import android.view.View;

/**
 * Retry action of the usage overview's connection-error snackbar (kind 1): asks for the usage
 * again.
 */
public final class RetryClick implements View.OnClickListener {
    public final UsageOverviewFragment fragment;
    public final int kind;

    public RetryClick(UsageOverviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.loadUsageData();
    }
}
