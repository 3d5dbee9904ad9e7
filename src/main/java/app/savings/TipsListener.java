/*
 * Handles tip row callbacks for EfficiencyTipsFragment. Viewing a tip's detail opens the detail
 * module through the fragment's navigator. Adding a tip to a goal shows a snackbar with its text
 * on the container view, and selecting a tip has no effect.
 */
package app.savings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.data.SampleConfig;
import app.efficiency.ui.EfficiencyTipAdapter;
import app.util.SnackbarHelper;
import com.pelnelio.ugi.R;
import navigation.ModuleNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class TipsListener implements EfficiencyTipAdapter.EfficiencyTipListener {

    public final EfficiencyTipsFragment owner;

    public TipsListener(EfficiencyTipsFragment efficiencyTipsFragment) {
        this.owner = efficiencyTipsFragment;
    }

    @Override
    public void onViewDetail(SampleConfig sampleConfig) {
        ModuleNavigator fragmentCommListener = this.owner.getFragmentCommListener();
        // With no navigator, the detail request is dropped.
        if (fragmentCommListener != null) {
            fragmentCommListener.openModule("EFFICIENCY_TIP_DETAIL", TipDetailFragment.tipToBundle(sampleConfig));
        }
    }

    @Override
    public void onAddToGoal(SampleConfig sampleConfig) {
        SnackbarHelper.Companion snackbarBuilder = SnackbarHelper.companion;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.owner.findCachedView(R.id.container);
        // Throws when the container is missing, such as when the fragment has no view, because
        // findCachedView returns null then.
        Intrinsics.checkNotNullExpressionValue((Object) coordinatorLayout, (String) "container");
        SnackbarHelper.Companion.show$default(snackbarBuilder, coordinatorLayout, "Add to Goal: " + sampleConfig.loremText, 0, null, null, null, null, 0, 252);
    }

    @Override
    public void onTipSelected(SampleConfig sampleConfig) {
    }

}
