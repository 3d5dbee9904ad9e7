/*
 * Looks up a history row's four child views once, so adapters can reuse them without calling
 * findViewById again.
 */
package views;

import android.view.View;

import com.pelnelio.ugi.R;

/**
 * The billing/transaction history row's views (layout billing_history_list_item), as
 * BillingHistoryAdapter and TransactionHistoryAdapter read them: date, amount, time and the
 * row's action icon.
 */
public final class HistoryItemBinding {
    public final View root;
    public final View dateText;
    public final View amountText;
    public final View timeText;
    public final View actionIcon;

    /**
     * An id missing from the given root leaves its field null; the fields are typed as View, so
     * callers must cast to use them.
     */
    private HistoryItemBinding(View root) {
        this.root = root;
        this.dateText = root.findViewById(R.id.tvHistoryDate);
        this.amountText = root.findViewById(R.id.tvHistoryAmount);
        this.timeText = root.findViewById(R.id.tvHistoryTime);
        this.actionIcon = root.findViewById(R.id.icHistoryAction);
    }

    public static HistoryItemBinding bind(View root) {
        return new HistoryItemBinding(root);
    }
}
