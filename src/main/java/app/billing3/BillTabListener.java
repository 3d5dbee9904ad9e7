/*
 * Reacts to the bills/payments radio group on the billing-history screen. It records the chosen
 * tab in the owner's selectedTab (1 for bills, 2 for payments) and reads the matching list from
 * the owner's billingState. An empty list hides the RecyclerView and shows a no-data alert.
 * Otherwise the view is shown and redrawn through populatePrepaidList with the same tab number.
 */
package app.billing3;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;

import binding.ListBinding;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import resources.ResourceStrings;
import kotlin.jvm.internal.Intrinsics;

public final class BillTabListener implements RadioGroup.OnCheckedChangeListener {
    public final BillingHistoryFragment owner;
    public final ListBinding binding;

    public BillTabListener(BillingHistoryFragment owner, ListBinding b) {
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
        // Checked ids other than rbBills and rbPayments fall through both branches and change
        // neither selectedTab nor the list.
        if (checkedId != R.id.rbBills) {
            if (checkedId == R.id.rbPayments) {
                this$0.selectedTab = 2;
                ArrayList payments = (ArrayList) this$0.billingState.getPayments();
                // Only a non-null, empty list triggers the alert. A null list takes the else
                // branch and is handed to populatePrepaidList.
                if (payments != null && payments.size() == 0) {
                        RecyclerView recyclerView = this_with.recyclerView;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvBillingHistory");
                        UiUtilsKt.hide(recyclerView);
                        ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                        String message = ResourceStrings.getLabel(R.string.ML_NoPaymentMade);
                        FragmentActivity fragmentActivity = this$0.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                        // The alert gets only the message and the host activity, and every other
                        // argument is null, false or zero.
                        ScmAlertDialog.Companion.show(companion, message, fragmentActivity, null, false, null,
                                null, null, null, null,
                                null, null, null,
                                false, 0, 0, 0, 0, 0,
                                false, 524284);
                } else {
                        RecyclerView recyclerView = this_with.recyclerView;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvBillingHistory");
                        UiUtilsKt.show(recyclerView);
                        // Tab number 2 makes populatePrepaidList render the payments held in
                        // billingState.
                        this$0.populatePrepaidList(this$0.billingState, 2);
                }
            }
        } else {
            this$0.selectedTab = 1;
            ArrayList bills = (ArrayList) this$0.billingState.getBills();
            // The bills tab uses the same rule: only an empty, non-null bills list hides the view
            // and shows ML_Billing_History_NoData.
            if (bills != null && bills.size() == 0) {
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
                        false, 0, 0, 0, 0, 0,
                        false, 524284);
            } else {
                RecyclerView recyclerView = this_with.recyclerView;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvBillingHistory");
                UiUtilsKt.show(recyclerView);
                // Tab number 1 makes populatePrepaidList render the bills from the same
                // billingState.
                this$0.populatePrepaidList(this$0.billingState, 1);
            }
        }
    }
}
