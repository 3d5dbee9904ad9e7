/*
 * Switches the recommendation fragment's chart between gas and power when the radio selection
 * changes: rbGas calls showGraph(false), rbPower calls showGraph(true), and any other id leaves
 * the chart unchanged.
 */
package app.savings;

import android.widget.RadioGroup;

import com.pelnelio.ugi.R;

public final class GasPowerCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The fragment whose chart is switched; each event checks that it is not null before use.
     */
    public final EfficiencyRecommendationFragment fragment;

    public GasPowerCheckListener(EfficiencyRecommendationFragment efficiencyRecommendationFragment) {
        this.fragment = efficiencyRecommendationFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        EfficiencyRecommendationFragment efficiencyRecommendationFragment = this.fragment;
        int defaultInt = EfficiencyRecommendationFragment.DEFAULT_INT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(efficiencyRecommendationFragment, "this$0");
        if (checkedId == R.id.rbGas) {
            efficiencyRecommendationFragment.showGraph(false);
        } else if (checkedId == R.id.rbPower) {
            efficiencyRecommendationFragment.showGraph(true);
        }
    }
}
