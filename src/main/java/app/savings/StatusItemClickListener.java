/*
 * Routes a chosen ways-to-save promotion. External items are recorded through viewSavingTip and
 * opened in SCMBrowserActivity. Other items are sent to the fragment's module navigator as
 * WAYS_TO_SAVE_DETAIL, together with the tab title.
 */
package app.savings;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.data.Promotion;
import navigation.ModuleNavigator;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import efficiency.EfficiencyViewModel;

public final class StatusItemClickListener implements WaysToSaveAdapter.ReadMoreListener {

    public final WaysToSaveFragment fragment;

    public StatusItemClickListener(WaysToSaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWaySelected(Promotion item) {
        // isExternal alone picks the route, and getExternalLink is read only on the external path.
        if (item.isExternal()) {
            WaysToSaveFragment fragment = this.fragment;
            int lineno = WaysToSaveFragment.INITIAL_INDEX;
            fragment.dismissProgress();
            EfficiencyViewModel viewModel = fragment.viewModel;
            // viewModel must be set before any selection, otherwise
            // UninitializedPropertyAccessException is thrown and no browser opens.
            if (viewModel != null) {
                // The view is recorded by promotion id before the browser starts.
                viewModel.viewSavingTip(item.getPromotionId());
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                FragmentActivity context = this.fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                String url = item.getExternalLink();
                String title = WaysToSaveFragment.tabTitle(this.fragment);
                boolean shouldLogout = false;
                boolean isRaw = false;
                // Both flags are passed as false, and the start$default helper supplies the
                // remaining argument.
                SCMBrowserActivity.Launcher.start$default(launcher, context, url, title, shouldLogout, isRaw, 16);

            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Bundle bundle = new Bundle();
            // Both extras go in as Serializable values, which putSerializable requires of
            // Promotion and of the title string.
            bundle.putSerializable("WAYS_TO_SAVE_DATA", item);
            bundle.putSerializable("LABEL_TEXT", WaysToSaveFragment.tabTitle(this.fragment));
            ModuleNavigator fragmentCommListener = this.fragment.getFragmentCommListener();
            // With no navigator attached, selecting a non-external item does nothing.
            if (fragmentCommListener != null) {
                fragmentCommListener.openModule("WAYS_TO_SAVE_DETAIL", bundle);
            }
        }
    }
}
