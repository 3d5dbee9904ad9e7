/*
 * Handles tip row callbacks for EducationalTipsFragment. A detail request is passed to the
 * fragment's navigator as a module to open. Share and add-to-goal requests only show a snackbar
 * with the tip's text on the fragment's container view.
 */
package app.savings;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.data.SampleConfig;
import app.efficiency.ui.EfficiencyTipAdapter;
import app.util.SnackbarHelper;
import com.pelnelio.ugi.R;
import navigation.ModuleNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class EducationalTipsListener implements EfficiencyTipAdapter.EfficiencyTipListener {

    public final EducationalTipsFragment owner;

    public EducationalTipsListener(EducationalTipsFragment educationalTipsFragment) {
        this.owner = educationalTipsFragment;
    }

    @Override
    public void onViewDetail(SampleConfig sampleConfig) {
        ModuleNavigator fragmentCommListener = this.owner.getFragmentCommListener();
        // Without a navigator the request is silently dropped.
        if (fragmentCommListener != null) {
            fragmentCommListener.openModule("EFFICIENCY_TIP_DETAIL", TipDetailFragment.tipToBundle(sampleConfig));
        }
    }

    @Override
    public void onTipSelected(SampleConfig sampleConfig) {
        SnackbarHelper.Companion snackbarBuilder = SnackbarHelper.companion;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.owner.findCachedView(R.id.container);
        // Throws when the container is not found, for example after the view is destroyed and
        // findCachedView returns null.
        Intrinsics.checkNotNullExpressionValue((Object) coordinatorLayout, (String) "container");
        // Mask 252 (binary 11111100) leaves every argument after the view and message at its
        // default, so the zeros and nulls passed here are ignored.
        SnackbarHelper.Companion.show$default(snackbarBuilder, coordinatorLayout, "Share Tip: " + sampleConfig.loremText, 0, null, null, null, null, 0, 252);
    }

    @Override
    public void onAddToGoal(SampleConfig sampleConfig) {
        SnackbarHelper.Companion snackbarBuilder = SnackbarHelper.companion;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.owner.findCachedView(R.id.container);
        Intrinsics.checkNotNullExpressionValue((Object) coordinatorLayout, (String) "container");
        SnackbarHelper.Companion.show$default(snackbarBuilder, coordinatorLayout, "Add to Goal: " + sampleConfig.loremText, 0, null, null, null, null, 0, 252);
    }

}
