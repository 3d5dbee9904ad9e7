/*
 * Routes a tapped promotion from the ways-to-save list. Category "1" promotions become the
 * fragment's selected item and go straight to the view model's add-saving-tip call. Every other
 * category opens the dynamic connect-me form module, with arguments built from the promotion and
 * the fragment's current tab.
 */
package app.savings;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.data.Promotion;
import app.model3.AccountInfo;
import app.util.ModuleNavigator;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import efficiency.EfficiencyViewModel;

public final class ActionResultListener implements WaysToSaveAdapter.EnrollListener {

    public final WaysToSaveFragment parentFragment;

    public ActionResultListener(WaysToSaveFragment waysToSaveFragment) {
        parentFragment = waysToSaveFragment;
    }

    @Override
    public void onWaySelected(Promotion promotion) {
        if (promotion.getCategoryId().equals("1")) {
            WaysToSaveFragment page = parentFragment;
            page.resetSelectedItem();

            // Storing the promotion first lets the retry listeners, which read selectedItem later,
            // resend the same promotion id.
            page.selectedItem = promotion;
            EfficiencyViewModel fragmentContext = page.viewModel;
            AccountInfo accountInfo = app.util.SessionManager.getAccountInfo();
            String defaultAccountNumber = "";
            if (accountInfo != null) {
                String accountNumber = accountInfo.getDefaultAccountNumber();
                if (accountNumber != null) {
                    defaultAccountNumber = accountNumber;
                }
            }
            fragmentContext.addSavingTip(defaultAccountNumber, promotion.getPromotionId(), "false");
        } else {
            SmartFormActivity.Companion companion = SmartFormActivity.Companion;
            // The form category depends only on the tab: ordinal 1 gives "3" and any other ordinal
            // gives "4".
            String categoryID = parentFragment.selectedTab.ordinal() != 1 ? "4" : "3";


            // The promotion title is passed to the form as its category label, next to the
            // promotion id.
            String category = promotion.getTitle();
            Bundle bundle = SmartFormActivity.Companion.createArguments(companion,
                    "", "", false, null,
                    promotion.getPromotionId(), categoryID, 0, category, false, 332);
            ModuleNavigator moduleNavigator = ModuleNavigator.instance;
            FragmentActivity activity = parentFragment.requireActivity();
            moduleNavigator.startModule(activity,
                    "DYNAMIC_FORM_CONNECT_ME", bundle);
        }
    }
}
