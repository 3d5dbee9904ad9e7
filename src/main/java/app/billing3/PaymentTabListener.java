/*
 * Reacts to the bills/payments radio group by reading from the owner's historyData. It records the
 * chosen tab in selectedTab (1 for bills, 2 for payments). When the matching list is missing or
 * empty, it hides the RecyclerView and shows a no-data alert. Otherwise it shows the view and
 * redraws it through populateBillList with the tab number and the owner's current filter.
 */
package app.billing3;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import binding.ListBinding;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import resources.ResourceStrings;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentTabListener implements RadioGroup.OnCheckedChangeListener {
    public final BillingHistoryFragment owner;
    public final ListBinding binding;

    public PaymentTabListener(BillingHistoryFragment owner, ListBinding b) {
        this.owner = owner;
        binding = b;
    }
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        BillingHistoryFragment this$0 = owner;
        ListBinding this_with = binding;
        int requestCode = BillingHistoryFragment.DEFAULT_FILTER;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(this_with, "$this_with");
        // Checked ids other than rbBills and rbPayments leave selectedTab and the list untouched.
        if (checkedId != R.id.rbBills) {
            if (checkedId == R.id.rbPayments) {
                this$0.selectedTab = 2;
                // The payments tab reads getPreviousBills. A null historyData, a null list or an
                // empty list all count as no data.
                if (this$0.historyData == null || this$0.historyData.getPreviousBills() == null || this$0.historyData.getPreviousBills().size() == 0) {
                    RecyclerView recyclerView = this_with.recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvBillingHistory");
                    UiUtilsKt.hide(recyclerView);
                    ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                    String message = ResourceStrings.getLabel(R.string.ML_NoPaymentMade);
                    FragmentActivity fragmentActivity = this$0.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                    ScmAlertDialog.Companion.show(companion, message, fragmentActivity, null, false, null,
                               null, null, null, null,
                          null, null, null,
                            false, 0, 0, 0, 0,
                            0, false,
                            524284);
                } else {
                    RecyclerView recyclerView = this_with.recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvBillingHistory");
                    UiUtilsKt.show(recyclerView);
                    // Passing the owner's filter keeps the active filter applied when the list is
                    // redrawn.
                    this$0.populateBillList(this$0.historyData, 2, this$0.filter);
                }
            }
        } else {
            this$0.selectedTab = 1;
            // The bills tab reads getCurrentBills and applies the same null-or-empty test.
            if (this$0.historyData == null || this$0.historyData.getCurrentBills() == null || this$0.historyData.getCurrentBills().size() == 0) {
                RecyclerView recyclerView = this_with.recyclerView;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvBillingHistory");
                UiUtilsKt.hide(recyclerView);
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                String message = ResourceStrings.getLabel(R.string.ML_Billing_History_NoData);
                FragmentActivity fragmentActivity = this$0.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                ScmAlertDialog.Companion.show(companion, message, fragmentActivity, null, false, null,
                                null, null, null, null,
                           null, null, null,
                        false, 0, 0, 0, 0,
                          0, false,
                          524284);
            } else {
                RecyclerView recyclerView = this_with.recyclerView;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvBillingHistory");
                UiUtilsKt.show(recyclerView);
                this$0.populateBillList(this$0.historyData, 1, this$0.filter);
            }
        }
    
}
}
