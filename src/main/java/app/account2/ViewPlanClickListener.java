/*
 * Click handler that, like EbillingClickListener, reuses one class for several adapters by
 * switching on kind. Kind 0 reports a "viewPlan_click" action for an account row. Kinds 1 and 2
 * fetch the tapped item at position from the applications or ways-to-save list and pass it to the
 * action or read-more callback. Any other kind treats data as a vehicle item and reports its
 * vehicle along with the position.
 */
package app.account2;

import android.view.View;

import accountinfo.model.AccountInfo;

import app.data.Promotion;
import app.savings.MyApplicationsAdapter;
import app.savings.WaysToSaveAdapter;

import ev.ui.VehicleAdapter;

public final class ViewPlanClickListener implements View.OnClickListener {
    /**
     * Must match the types of target and data, because each branch casts them without checking; a
     * mismatch throws ClassCastException on the first click.
     */
    public final int kind;
    public final Object target;
    public final Object data;
    /**
     * Row index fixed at construction. Branches 1 and 2 use it to index the adapter's list, so it
     * must still be in range when the click arrives.
     */
    public final int position;

    public ViewPlanClickListener(Object target, Object data, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AccountInfoAdapter.AccountInfoViewHolder accountInfoViewHolder = (AccountInfoAdapter.AccountInfoViewHolder) this.target;
                AccountInfo accountInfo = (AccountInfo) this.data;
                int itemPosition = this.position;
                AccountInfoAdapter.ActionListener actionListener = accountInfoViewHolder.listener;
                if (actionListener != null) {
                    actionListener.onProfileAction(accountInfo, "viewPlan_click", itemPosition);
                    return;
                }
                return;
            }
            case 1: {
                MyApplicationsAdapter.ActionListener actionListener = (MyApplicationsAdapter.ActionListener) this.target;
                MyApplicationsAdapter myApplicationsAdapter = (MyApplicationsAdapter) this.data;
                int itemPosition = this.position;
                if (actionListener != null) {
                    Object item = myApplicationsAdapter.applications.get(itemPosition);
                    actionListener.onAction((Promotion) item);
                    return;
                }
                return;
            }
            case 2: {
                WaysToSaveAdapter.ReadMoreListener readMoreListener = (WaysToSaveAdapter.ReadMoreListener) this.target;
                WaysToSaveAdapter waysToSaveAdapter = (WaysToSaveAdapter) this.data;
                int itemPosition = this.position;
                if (readMoreListener != null) {
                    Object item = waysToSaveAdapter.waysToSave.get(itemPosition);
                    readMoreListener.onWaySelected((Promotion) item);
                    return;
                }
                return;
            }
            default: {
                VehicleAdapter.VehicleClickListener vehicleClickListener = (VehicleAdapter.VehicleClickListener) this.target;
                VehicleAdapter.VehicleModule.VehicleItem vehicleItem = (VehicleAdapter.VehicleModule.VehicleItem) this.data;
                int itemPosition = this.position;
                if (vehicleClickListener != null) {
                    // This branch needs no list lookup because data already is the item. The
                    // position is passed through for the callback's own use.
                    vehicleClickListener.onVehicleClick(vehicleItem.vehicle, itemPosition);
                    return;
                }
                return;
            }
        }
    }
}
