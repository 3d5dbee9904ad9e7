/*
 * Click listener whose kind chooses one of four actions, each using target, item and a position
 * fixed when the listener is built. Kind 0 flips a toolbar right icon between its normal and
 * alternate look and forwards the click. Kind 1 reports an account switch. Kind 2 passes the
 * chosen promotion to an enroll listener. The default kind hands a device item to an item-action
 * listener. Kinds 1 to 3 do nothing when their listener is null.
 */
package app.filepicker;

import android.view.View;
import android.widget.TextView;

import app.account2.AccountInfoAdapter;
import app.data.Promotion;
import devices.DeviceItem;
import app.item.ItemActionHandler;
import app.savings.WaysToSaveAdapter;
import accountinfo.model.AccountInfo;

import java.util.ArrayList;

public final class EnrollClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final int position;
    public final Object item;

    /**
     * Fixes kind 0: target is the toolbar config, and item is the TextView showing icon i.
     */
    public EnrollClickListener(ToolbarConfig toolbarConfig, int i, TextView textView) {
        this.kind = 0;
        this.target = toolbarConfig;
        this.position = i;
        this.item = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ToolbarConfig toolbarData = (ToolbarConfig) this.target;
                int i = this.position;
                TextView tvRightIcon = (TextView) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbarData, "$toolbarData");
                ArrayList<ToolbarRightIcon> arrayList = toolbarData.rightIconList;
                kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList);
                // Each click flips useAlternate. False becomes true and the TextView is drawn with
                // alternateIcon; the next click flips it back to the icon itself. rightIconList
                // must be non-null and i in range, or the checks and get throw.
                arrayList.get(i).useAlternate = !arrayList.get(i).useAlternate;
                ArrayList<ToolbarRightIcon> arrayList1 = toolbarData.rightIconList;
                kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList1);
                Object obj = arrayList1.get(i);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "toolbarData.rightIconList!![i]");
                ToolbarRightIcon toolbarRightIcon = (ToolbarRightIcon) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tvRightIcon, "tvRightIcon");
                if (toolbarRightIcon.useAlternate) {
                    ToolbarRightIcon.RightIconBinder.bindIcon(tvRightIcon, toolbarRightIcon.alternateIcon);
                } else {
                    ToolbarRightIcon.RightIconBinder.bindIcon(tvRightIcon, toolbarRightIcon);
                }
                ArrayList<ToolbarRightIcon> arrayList2 = toolbarData.rightIconList;
                kotlin.jvm.internal.Intrinsics.checkNotNull(arrayList2);
                // The icon's own listener runs after the rebinding, so it sees the flipped
                // useAlternate.
                View.OnClickListener onClickListener = arrayList2.get(i).clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    return;
                }
                return;
            case 1:
                AccountInfoAdapter.AccountInfoViewHolder this$0 = (AccountInfoAdapter.AccountInfoViewHolder) this.target;
                AccountInfo profileListItem = (AccountInfo) this.item;
                int i2 = this.position;
                int i3 = AccountInfoAdapter.AccountInfoViewHolder.VIEW_TYPE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileListItem, "$profileListItem");
                AccountInfoAdapter.ActionListener actionListener = this$0.listener;
                if (actionListener != null) {
                    // The account_Switch action and the row position captured at construction go
                    // to the adapter's listener.
                    actionListener.onProfileAction(profileListItem, "account_Switch", i2);
                    return;
                }
                return;
            case 2:
                WaysToSaveAdapter.EnrollListener enrollListener = (WaysToSaveAdapter.EnrollListener) this.target;
                WaysToSaveAdapter this$02 = (WaysToSaveAdapter) this.item;
                int i4 = this.position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                // target may be null here. item is the adapter, and the promotion is read from its
                // waysToSave list at click time, so position must still be a valid index then.
                if (enrollListener != null) {
                    Object obj2 = this$02.waysToSave.get(i4);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj2, "waysToSaveDataList[position]");
                    enrollListener.onWaySelected((Promotion) obj2);
                    return;
                }
                return;
            default:
                ItemActionHandler this$03 = (ItemActionHandler) this.target;
                DeviceItem item = (DeviceItem) this.item;
                int i6 = this.position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$03, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                // The device item and the position captured at construction are passed on
                // unchanged.
                ItemActionHandler.ItemActionListener itemActionListener = this$03.listener;
                if (itemActionListener != null) {
                    itemActionListener.onItemAction(item, i6);
                    return;
                }
                return;
        }
    }

    /**
     * Argument order differs from field order: obj becomes target, obj2 becomes item, i the
     * position and i2 the kind.
     */
    public EnrollClickListener(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.item = obj2;
        this.position = i;
    }
}
