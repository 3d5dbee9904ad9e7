/*
 * Opens an entry from the efficiency my-applications list. An external promotion opens its link in
 * SCMBrowserActivity, titled with the my-applications string. Any other promotion is put into a
 * bundle as the serializable "WaysToSaveData" and sent to the fragment's module navigator under
 * "EFFICIENCY_MY_APPLICATION_DETAIL".
 */
package app.savings;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.data.Promotion;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

import navigation.ModuleNavigator;

public final class WaysToSaveOpenListener implements MyApplicationsAdapter.ItemClickListener {
    public final EfficiencyMyApplicationFragment fragment;

    public WaysToSaveOpenListener(EfficiencyMyApplicationFragment efficiencyMyApplicationFragment) {
        this.fragment = efficiencyMyApplicationFragment;
    }

    @Override
    public void onItemClick(Promotion promotion) {
        if (promotion.isExternal()) {
            SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
            EfficiencyMyApplicationFragment efficiencyMyApplicationFragment = this.fragment;
            FragmentActivity requireActivity = efficiencyMyApplicationFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            SCMBrowserActivity.Launcher.startDefault$default(launcher, requireActivity, promotion.getExternalLink(), efficiencyMyApplicationFragment.getMlString(R.string.ML_MY_APPLICATIONS), false, false, 16);
            // Returning here keeps an external entry from also opening the detail module.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("WaysToSaveData", promotion);
        EfficiencyMyApplicationFragment efficiencyMyApplicationFragment2 = this.fragment;
        ModuleNavigator fragmentCommListener = efficiencyMyApplicationFragment2.getFragmentCommListener();
        // With no navigator attached, clicking an internal entry does nothing.
        if (fragmentCommListener != null) {
            fragmentCommListener.openModule("EFFICIENCY_MY_APPLICATION_DETAIL", bundle);
        }
    }
}
