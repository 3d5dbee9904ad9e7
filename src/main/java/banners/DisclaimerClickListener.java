/*
 * Routes a tap on the disclaimer's linked span to the usage card listener's onDisclaimerClicked.
 * The module is kept so that its listener field is read at click time.
 */
package banners;

import android.view.View;

import app.span.LinkSpan;
import kotlin.jvm.internal.Intrinsics;

public final class DisclaimerClickListener implements LinkSpan.OnSpanClickListener {

    public final UsageOverviewAdapter.RadioSelectionFragment module;

    public DisclaimerClickListener(UsageOverviewAdapter.RadioSelectionFragment module) {
        this.module = module;
    }

    @Override
    public void onSpanClick(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(str, "span");
        UsageOverviewAdapter.UsageListener listener = this.module.listener;
        // A null listener turns the tap into a no-op.
        if (listener != null) {
            listener.onDisclaimerClicked();
        }
    }

}
