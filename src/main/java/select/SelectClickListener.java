/*
 * Stores the row's view holder, item and position when the row is bound, and on a click reads the
 * holder's listener at that moment rather than one captured earlier, so whatever listener the
 * holder has when tapped is the one told about the delete.
 */
package select;

import android.view.View;

import accountinfo.model.AccountInfo;
import app.account2.AccountInfoAdapter;

/**
 * A click on an account-info row's icon ({@code new SelectClickListener(viewHolder, item, position, 1)}
 * in app.account2.AccountInfoAdapter): tells the row's listener "account_delete" with the item and
 * its position - the one action of AccountActionListener that no other row listener sends
 * (EnrollClickListener kind 1 sends "account_Switch", EbillingClickListener "view_ebilling",
 * ViewPlanClickListener "viewPlan_click"). Missing from the sources; written from its caller.
 */
public final class SelectClickListener implements View.OnClickListener {
    public final AccountInfoAdapter.AccountInfoViewHolder holder;
    public final AccountInfo item;
    public final int position;
    public final int kind;

    public SelectClickListener(AccountInfoAdapter.AccountInfoViewHolder holder, AccountInfo item, int position, int kind) {
        this.holder = holder;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AccountInfoAdapter.ActionListener listener = holder.listener;
        // A holder with no listener attached makes the click do nothing.
        if (listener != null) {
            listener.onProfileAction(item, "account_delete", position);
        }
    }
}
