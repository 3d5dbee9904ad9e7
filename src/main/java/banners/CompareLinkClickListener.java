/*
 * Routes a tap on the "Compare your Usage" span of the usage card to the card listener's
 * onCompareClicked. The widget and span arguments are only checked for null.
 */
package banners;

import android.view.View;

import app.span.LinkSpan;
import kotlin.jvm.internal.Intrinsics;

public final class CompareLinkClickListener implements LinkSpan.OnSpanClickListener {

    public final UsageOverviewAdapter.RadioSelectionFragment module;

    public CompareLinkClickListener(UsageOverviewAdapter.RadioSelectionFragment module) {
        this.module = module;
    }

    @Override
    public void onSpanClick(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(str, "span");
        this.module.listener.onCompareClicked();
    }
}
