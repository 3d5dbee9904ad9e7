/*
 * Click handler shared by several list adapters, where kind decides how target and data are read
 * and which callback receives the tap. Kind 0 forwards an account row to the account adapter's
 * action listener as a "view_ebilling" action. Kinds 1 and 2 look up the item at position in the
 * FAQ or applications list and pass it on. Any other kind treats the pair as a ways-to-save share,
 * and nothing happens when the callback is null.
 */
package app.account2;

import android.view.View;

import accountinfo.model.AccountInfo;

import app.contact.FaqAdapter;
import app.data.Promotion;
import app.faq.FaqItem;
import app.savings.MyApplicationsAdapter;
import app.savings.WaysToSaveAdapter;

public final class EbillingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. target and data must have the types that branch casts them
     * to, or onClick throws ClassCastException.
     */
    public final int kind;

    /**
     * The argument order differs from the field order: kind comes last here, but it decides how
     * the first two arguments are read.
     */
    public EbillingClickListener(Object target, Object data, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    public final Object target;
    public final Object data;
    /**
     * Set once in the constructor and used on click to index the adapter's list. If that list
     * shrinks in the meantime, get can throw IndexOutOfBoundsException.
     */
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AccountInfoAdapter.AccountInfoViewHolder accountInfoViewHolder = (AccountInfoAdapter.AccountInfoViewHolder) this.target;
                AccountInfo accountInfo = (AccountInfo) this.data;
                int itemPosition = this.position;
                AccountInfoAdapter.ActionListener actionListener = accountInfoViewHolder.listener;
                if (actionListener != null) {
                    actionListener.onProfileAction(accountInfo, "view_ebilling", itemPosition);
                    return;
                }
                return;
            }
            case 1: {
                FaqAdapter.OnFaqClickListener onFaqClickListener = (FaqAdapter.OnFaqClickListener) this.target;
                FaqAdapter faqAdapter = (FaqAdapter) this.data;
                int itemPosition = this.position;
                if (onFaqClickListener != null) {
                    Object item = faqAdapter.faqDataList.get(itemPosition);
                    onFaqClickListener.onFaqSelected((FaqItem) item);
                    return;
                }
                return;
            }
            case 2: {
                MyApplicationsAdapter.ItemClickListener itemClickListener = (MyApplicationsAdapter.ItemClickListener) this.target;
                MyApplicationsAdapter myApplicationsAdapter = (MyApplicationsAdapter) this.data;
                int itemPosition = this.position;
                if (itemClickListener != null) {
                    Object item = myApplicationsAdapter.applications.get(itemPosition);
                    itemClickListener.onItemClick((Promotion) item);
                    return;
                }
                return;
            }
            default: {
                WaysToSaveAdapter.ShareListener shareListener = (WaysToSaveAdapter.ShareListener) this.target;
                WaysToSaveAdapter waysToSaveAdapter = (WaysToSaveAdapter) this.data;
                int itemPosition = this.position;
                if (shareListener != null) {
                    Object item = waysToSaveAdapter.waysToSave.get(itemPosition);
                    shareListener.onWaySelected((Promotion) item);
                    return;
                }
                return;
            }
        }
    }
}
