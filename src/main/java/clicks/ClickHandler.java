/*
 * Sends a click either to the usage module or to an information alert, choosing by kind; target
 * must be of the type its kind expects.
 */
package clicks;

import android.view.View;

import com.pelnelio.ugi.R;

import app.pager.UsageFragment;
import app.util.ScmAlertDialog;
import banners.BillingCellAdapter;
import navigation.ModuleNavigator;
import resources.ResourceStrings;

/**
 * Two clicks of the home dashboard cells, picked by kind. Missing from the sources; written from
 * its callers:
 * 24 - the bill cell's info icon ({@code new ClickHandler(cellModule, 24)} in banners.BillingCellAdapter,
 * shown next to the auto-pay due date): shows the billing disclaimer in an alert, as the bill review
 * screens' info click does (app.clicks2.ClickDispatcher case 28);
 * 26 - the usage card page's "View usage" link (app.pager.UsageFragment): opens the usage module, as
 * the card's close action does (HomeDashboardFragment.usageCallback).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 26 takes the navigator from the UsageFragment and opens the USAGE module with no
        // extra data; with no navigator, the click does nothing.
        if (kind == 26) {
            ModuleNavigator navigator = ((UsageFragment) target).getFragmentCommListener();
            if (navigator != null) {
                navigator.openModule("USAGE", null);
            }
            // Returning here keeps kind 26 out of the alert path below, where target would be cast
            // to a BillingCellModule.
            return;
        }
        // Any kind other than 26 shows ScmAlertDialog over the cell's activity, with the
        // disclaimer text and the information heading from ResourceStrings.
        BillingCellAdapter.BillingCellModule cell = (BillingCellAdapter.BillingCellModule) target;
        ScmAlertDialog.Companion.show2$default(ScmAlertDialog.companion, ResourceStrings.get(R.string.ML_Billing_Span_Disclaimertxt), cell.activity,
                ResourceStrings.get(R.string.ML_Msg_Information), false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
    }
}
