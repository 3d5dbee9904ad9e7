/*
 * Opens a web page in SCMBrowserActivity for the entry tapped in EfficiencyListFragment's rebate
 * list. The item id picks both the address and the page title. Ids "0" to "5" follow the order in
 * which EfficiencyListFragment builds its labels, so each title here matches the label shown. Any
 * other id is ignored.
 */
package app.savings;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import androidx.fragment.app.FragmentActivity;
import app.data.ItemInfo;
import app.efficiency.ui.EfficiencyItemAdapterDelegate;

public final class RebateItemClickListener implements EfficiencyItemAdapterDelegate.ItemClickListener {
    public final EfficiencyListFragment owner;

    public RebateItemClickListener(EfficiencyListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ItemInfo item) {
        // A switch on a string compares with equals, so a null itemId throws a
        // NullPointerException here.
        switch (item.itemId) {
            // For example, a tap on "Natural Gas Home Rebates", built at index 0, arrives with id
            // "0" and opens the home natural-gas page under that same title.
            case "0":
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                // requireActivity throws if the list fragment is no longer attached, so a tap that
                // arrives after detaching fails here.
                FragmentActivity requireActivity = owner.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                SCMBrowserActivity.Launcher.launch$default(launcher, requireActivity, "https://www.utility.example/rebates-for-home/natural-gas/", "Natural Gas Home Rebates", false, false, 16);
                return;
            case "1":
                SCMBrowserActivity.Launcher launcher2 = SCMBrowserActivity.launcher;
                FragmentActivity requireActivity2 = owner.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                SCMBrowserActivity.Launcher.launch$default(launcher2, requireActivity2, "https://www.utility.example/rebates-for-business/natural-gas/", "Natural Gas Business Rebates", false, false, 16);
                return;
            case "2":
                SCMBrowserActivity.Launcher launcher3 = SCMBrowserActivity.launcher;
                FragmentActivity requireActivity3 = owner.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                SCMBrowserActivity.Launcher.launch$default(launcher3, requireActivity3, "https://www.utility.example/rebates-for-home/electric/", "Electric Home Rebates", false, false, 16);
                return;
            case "3":
                SCMBrowserActivity.Launcher launcher4 = SCMBrowserActivity.launcher;
                FragmentActivity requireActivity4 = owner.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                SCMBrowserActivity.Launcher.launch$default(launcher4, requireActivity4, "https://www.utility.example/rebates-for-business/electric/", "Electric Business Rebates", false, false, 16);
                return;
            case "4":
                SCMBrowserActivity.Launcher launcher5 = SCMBrowserActivity.launcher;
                FragmentActivity requireActivity5 = owner.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
                SCMBrowserActivity.Launcher.launch$default(launcher5, requireActivity5, "https://www.utility.example/energy-saving-tips/", "Energy Savings Tips", false, false, 16);
                return;
            case "5":
                SCMBrowserActivity.Launcher launcher6 = SCMBrowserActivity.launcher;
                FragmentActivity requireActivity6 = owner.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity6, "requireActivity()");
                SCMBrowserActivity.Launcher.launch$default(launcher6, requireActivity6, "https://www.utility.example/option/rebates-&-savings/", "Savings & Rebates FAQs", false, false, 16);
                return;
            // Ids outside "0" to "5" launch nothing.
            default:
                return;
        }
    }

}
